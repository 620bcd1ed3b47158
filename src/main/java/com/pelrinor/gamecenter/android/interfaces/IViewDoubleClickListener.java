package com.pelrinor.gamecenter.android.interfaces;

import android.view.View;

import com.pelrinor.gamecenter.android.bean.KeyValue;

/**
 * A placed key was double-clicked; keyValue is the copy of its value that an edit works on.
 */
public interface IViewDoubleClickListener {
    /**
     * Changes to keyValue reach the key only if the setting is kept.
     */
    void doubleClickListener(View view, KeyValue keyValue);
}

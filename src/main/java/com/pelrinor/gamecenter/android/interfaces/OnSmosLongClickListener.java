package com.pelrinor.gamecenter.android.interfaces;

import android.view.View;

/**
 * A view was held down; x and y are the touch point in the coordinates of the key-map window.
 */
public interface OnSmosLongClickListener {
    boolean onLongClick(View v, int x, int y);
}

/*
 * Connects DownloadPageFragment's ll field to the LinearLayout with id ll in the inflated layout,
 * and clears that field again on unbind.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the views of DownloadPageFragment's layout.
 */
public class DownloadPageFragment_ViewBinding<T extends DownloadPageFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DownloadPageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a LinearLayout, and
    // names the field in its message.
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so each binding may be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ll = null;

    this.target = null;
  }
}

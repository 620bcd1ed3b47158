/*
 * Connects MyFoucusFragment's rvMy field to the RecyclerView rv_my in the inflated layout, and
 * clears it again on unbind.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the views of MyFoucusFragment's layout.
 */
public class MyFoucusFragment_ViewBinding<T extends MyFoucusFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyFoucusFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if rv_my is absent or is not a RecyclerView, with the field named in the message.
    target.rvMy = Utils.findRequiredViewAsType(source, R.id.rv_my, "field 'rvMy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only a repeated unbind finds target null, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvMy = null;

    this.target = null;
  }
}

/*
 * Binds the two row containers of a MyGamePageAdapter.ViewHolder from an inflated page view and
 * later clears them. The constructor throws if either id is missing. unbind may run only once,
 * because it nulls the target and a second call throws.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

public class MyGamePageAdapter$ViewHolder_ViewBinding<T extends MyGamePageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyGamePageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.llGroupUp = Utils.findRequiredViewAsType(source, R.id.ll_group_up, "field 'llGroupUp'", ViewGroup.class);
    target.llGroupDown = Utils.findRequiredViewAsType(source, R.id.ll_group_down, "field 'llGroupDown'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llGroupUp = null;
    target.llGroupDown = null;

    this.target = null;
  }
}

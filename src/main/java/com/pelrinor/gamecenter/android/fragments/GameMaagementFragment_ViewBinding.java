/*
 * Binds the two group layouts of GameMaagementFragment from its view and clears them again on
 * unbind.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

public class GameMaagementFragment_ViewBinding<T extends GameMaagementFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GameMaagementFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or of another type; the quoted field
    // name is used in its error message.
    target.llGroupUp = Utils.findRequiredViewAsType(source, R.id.ll_group_up, "field 'llGroupUp'", LinearLayout.class);
    target.llGroupDown = Utils.findRequiredViewAsType(source, R.id.ll_group_down, "field 'llGroupDown'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llGroupUp = null;
    target.llGroupDown = null;

    this.target = null;
  }
}

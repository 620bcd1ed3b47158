/*
 * Sets MyGameFragment's vpContent to the ViewPager vp_content and llLines to the LinearLayout
 * ll_lines from the inflated layout, and nulls both on unbind. The constructor runs on the UI
 * thread.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the views of MyGameFragment's layout.
 */
public class MyGameFragment_ViewBinding<T extends MyGameFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MyGameFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes findRequiredViewAsType throw, naming the field.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
    target.llLines = Utils.findRequiredViewAsType(source, R.id.ll_lines, "field 'llLines'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpContent = null;
    target.llLines = null;

    // Dropping the reference marks this binding as spent, so a second unbind throws instead of
    // silently running again.
    this.target = null;
  }
}

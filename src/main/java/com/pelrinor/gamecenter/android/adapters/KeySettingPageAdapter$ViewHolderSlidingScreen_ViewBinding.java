/*
 * Binds the four views of the sliding screen page into a ViewHolderSlidingScreen by id when it is
 * constructed. On unbind it clears those holder fields and its own target, so the binding can be
 * released only once.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

public class KeySettingPageAdapter$ViewHolderSlidingScreen_ViewBinding<T extends KeySettingPageAdapter.ViewHolderSlidingScreen> implements Unbinder {
  protected T target;

  @UiThread
  public KeySettingPageAdapter$ViewHolderSlidingScreen_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    target.rbRockerLeft = Utils.findRequiredViewAsType(source, R.id.rb_rocker_left, "field 'rbRockerLeft'", RadioButton.class);
    target.rbRockerRight = Utils.findRequiredViewAsType(source, R.id.rb_rocker_right, "field 'rbRockerRight'", RadioButton.class);
    // The sensitivity row stays a plain View, because updateSeekBarView and saveValue look up its
    // label and bar by id inside it.
    target.llRockerSensitivity = Utils.findRequiredView(source, R.id.ll_rocker_sensitivity, "field 'llRockerSensitivity'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Since the first unbind nulled the target at its end, any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGif = null;
    target.rbRockerLeft = null;
    target.rbRockerRight = null;
    target.llRockerSensitivity = null;

    this.target = null;
  }
}

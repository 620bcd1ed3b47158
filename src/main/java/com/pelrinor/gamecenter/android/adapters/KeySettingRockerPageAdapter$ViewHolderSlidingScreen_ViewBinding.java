/*
 * Binds the sliding-screen holder's image and sensitivity seek bar group from a source view.
 * unbind clears both fields and the holder reference, and a second call throws.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

public class KeySettingRockerPageAdapter$ViewHolderSlidingScreen_ViewBinding<T extends KeySettingRockerPageAdapter.ViewHolderSlidingScreen> implements Unbinder {
  protected T target;

  @UiThread
  public KeySettingRockerPageAdapter$ViewHolderSlidingScreen_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    // Bound as a plain View so the adapter can search inside it for the label, bar and buttons.
    target.llRockerSensitivity = Utils.findRequiredView(source, R.id.ll_rocker_sensitivity, "field 'llRockerSensitivity'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGif = null;
    target.llRockerSensitivity = null;

    this.target = null;
  }
}

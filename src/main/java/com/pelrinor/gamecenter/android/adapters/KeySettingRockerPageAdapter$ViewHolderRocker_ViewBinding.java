/*
 * Binds the views of a rocker-settings holder to a source view and releases them. The constructor
 * writes the image, the two orientation radio buttons, the size and delay seek bar groups and the
 * composite check box into the holder. unbind clears those fields and then the holder reference,
 * so it can succeed only once.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

public class KeySettingRockerPageAdapter$ViewHolderRocker_ViewBinding<T extends KeySettingRockerPageAdapter.ViewHolderRocker> implements Unbinder {
  protected T target;

  @UiThread
  public KeySettingRockerPageAdapter$ViewHolderRocker_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    target.rvRocketOrientationForward = Utils.findRequiredViewAsType(source, R.id.rv_rocket_orientation_forward, "field 'rvRocketOrientationForward'", RadioButton.class);
    target.rvRocketOrientationBack = Utils.findRequiredViewAsType(source, R.id.rv_rocket_orientation_back, "field 'rvRocketOrientationBack'", RadioButton.class);
    // The size and delay groups are bound as plain Views because the adapter searches inside them
    // for the label, bar and plus and minus buttons.
    target.llRockerSize = Utils.findRequiredView(source, R.id.ll_rocker_size, "field 'llRockerSize'");
    target.llRockerDelay = Utils.findRequiredView(source, R.id.ll_rocker_delay, "field 'llRockerDelay'");
    target.ckRocketComposite = Utils.findRequiredViewAsType(source, R.id.ck_rocket_composite, "field 'ckRocketComposite'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGif = null;
    target.rvRocketOrientationForward = null;
    target.rvRocketOrientationBack = null;
    target.llRockerSize = null;
    target.llRockerDelay = null;
    target.ckRocketComposite = null;

    this.target = null;
  }
}

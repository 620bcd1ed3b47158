/*
 * Connects the rocker page's views to a ViewHolderRocker. The constructor finds each required
 * child of the inflated page by id and stores it in the holder's field of the same name. unbind
 * reverses this by nulling every field it set and then its own target. The holder's updateValue
 * and saveValue depend on these fields, which is why the holder binds in its constructor before it
 * loads anything.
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

public class KeySettingPageAdapter$ViewHolderRocker_ViewBinding<T extends KeySettingPageAdapter.ViewHolderRocker> implements Unbinder {
  protected T target;

  @UiThread
  public KeySettingPageAdapter$ViewHolderRocker_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    target.rvRocketLeft = Utils.findRequiredViewAsType(source, R.id.rv_rocket_left, "field 'rvRocketLeft'", RadioButton.class);
    target.rvRocketRight = Utils.findRequiredViewAsType(source, R.id.rv_rocket_right, "field 'rvRocketRight'", RadioButton.class);
    target.rvRocketOrientationBindRight = Utils.findRequiredViewAsType(source, R.id.rv_rocket_orientation_bind_right, "field 'rvRocketOrientationBindRight'", CheckBox.class);
    target.rvRocketOrientationBindLeft = Utils.findRequiredViewAsType(source, R.id.rv_rocket_orientation_bind_left, "field 'rvRocketOrientationBindLeft'", CheckBox.class);
    target.rvRocketOrientationForward = Utils.findRequiredViewAsType(source, R.id.rv_rocket_orientation_forward, "field 'rvRocketOrientationForward'", RadioButton.class);
    target.rvRocketOrientationBack = Utils.findRequiredViewAsType(source, R.id.rv_rocket_orientation_back, "field 'rvRocketOrientationBack'", RadioButton.class);
    // The size and delay rows stay generic Views. The adapter's seek bar helper finds the bar, the
    // label and the plus and minus buttons inside each row by itself.
    target.llRockerSize = Utils.findRequiredView(source, R.id.ll_rocker_size, "field 'llRockerSize'");
    target.llRockerDelay = Utils.findRequiredView(source, R.id.ll_rocker_delay, "field 'llRockerDelay'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGif = null;
    target.rvRocketLeft = null;
    target.rvRocketRight = null;
    target.rvRocketOrientationBindRight = null;
    target.rvRocketOrientationBindLeft = null;
    target.rvRocketOrientationForward = null;
    target.rvRocketOrientationBack = null;
    target.llRockerSize = null;
    target.llRockerDelay = null;

    this.target = null;
  }
}

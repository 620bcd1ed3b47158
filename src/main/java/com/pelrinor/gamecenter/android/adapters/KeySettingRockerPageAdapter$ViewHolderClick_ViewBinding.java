/*
 * Binds the views of a click-settings holder from a source view and releases them later. The
 * constructor looks each view up by id and writes it into the matching holder field. Where a
 * widget type is given, the view is cast to it, and a missing id fails with the quoted field name
 * in the message. unbind nulls the same fields and drops the holder, so a second unbind throws
 * IllegalStateException.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

public class KeySettingRockerPageAdapter$ViewHolderClick_ViewBinding<T extends KeySettingRockerPageAdapter.ViewHolderClick> implements Unbinder {
  protected T target;

  @UiThread
  public KeySettingRockerPageAdapter$ViewHolderClick_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    target.rbSingleClick = Utils.findRequiredViewAsType(source, R.id.rb_single_click, "field 'rbSingleClick'", RadioButton.class);
    target.rbContinuousClick = Utils.findRequiredViewAsType(source, R.id.rb_continuous_click, "field 'rbContinuousClick'", RadioButton.class);
    target.seekbarSelf = Utils.findRequiredViewAsType(source, R.id.seekbar_self, "field 'seekbarSelf'", SeekBar.class);
    // Kept as a plain View because it is the seek bar group container that the adapter later
    // searches for its label, bar and buttons.
    target.seekBarClickCount = Utils.findRequiredView(source, R.id.seekbar_click_count, "field 'seekBarClickCount'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGif = null;
    target.rbSingleClick = null;
    target.rbContinuousClick = null;
    target.seekbarSelf = null;
    target.seekBarClickCount = null;

    this.target = null;
  }
}

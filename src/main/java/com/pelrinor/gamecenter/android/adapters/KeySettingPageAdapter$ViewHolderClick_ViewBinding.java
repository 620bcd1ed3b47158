/*
 * Binds the views of the click settings page onto a ViewHolderClick and later clears them. The
 * constructor looks up each required child of the inflated page by id and assigns it to the
 * holder's matching field. unbind nulls those same fields and drops the holder reference, so a
 * second unbind fails.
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

public class KeySettingPageAdapter$ViewHolderClick_ViewBinding<T extends KeySettingPageAdapter.ViewHolderClick> implements Unbinder {
  protected T target;

  @UiThread
  public KeySettingPageAdapter$ViewHolderClick_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGif = Utils.findRequiredViewAsType(source, R.id.ivGif, "field 'ivGif'", ImageView.class);
    target.rbSingleClick = Utils.findRequiredViewAsType(source, R.id.rb_single_click, "field 'rbSingleClick'", RadioButton.class);
    target.rbContinuousClick = Utils.findRequiredViewAsType(source, R.id.rb_continuous_click, "field 'rbContinuousClick'", RadioButton.class);
    target.seekbarSelf = Utils.findRequiredViewAsType(source, R.id.seekbar_self, "field 'seekbarSelf'", SeekBar.class);
    // This is looked up as a plain View because the holder keeps this row as View. The adapter
    // later searches inside it for the progress label, the bar and the plus and minus buttons.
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

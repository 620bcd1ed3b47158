/*
 * Binds the six ImageView fields of a GamePartitionAdapter.ViewHolder to views found by id under a
 * source view, and nulls them again in unbind. The constructor must run before the holder's fields
 * are read.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

public class GamePartitionAdapter$ViewHolder_ViewBinding<T extends GamePartitionAdapter.ViewHolder> implements Unbinder {
  /**
   * Kept only so that unbind can clear the holder's fields; it becomes null once unbind has run.
   */
  protected T target;

  @UiThread
  public GamePartitionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent from source or the view there is
    // not an ImageView.
    target.ivOne = Utils.findRequiredViewAsType(source, R.id.iv_one, "field 'ivOne'", ImageView.class);
    target.ivTwo = Utils.findRequiredViewAsType(source, R.id.iv_two, "field 'ivTwo'", ImageView.class);
    target.ivThree = Utils.findRequiredViewAsType(source, R.id.iv_three, "field 'ivThree'", ImageView.class);
    target.ivFour = Utils.findRequiredViewAsType(source, R.id.iv_four, "field 'ivFour'", ImageView.class);
    target.ivFive = Utils.findRequiredViewAsType(source, R.id.iv_five, "field 'ivFive'", ImageView.class);
    target.ivSix = Utils.findRequiredViewAsType(source, R.id.iv_six, "field 'ivSix'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOne = null;
    target.ivTwo = null;
    target.ivThree = null;
    target.ivFour = null;
    target.ivFive = null;
    target.ivSix = null;

    this.target = null;
  }
}

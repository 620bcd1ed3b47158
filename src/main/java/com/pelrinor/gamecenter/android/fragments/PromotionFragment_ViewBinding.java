/*
 * Connects PromotionFragment's rvPromotion field to the RecyclerView rv_promotion in the inflated
 * layout, and clears it again on unbind.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the views of PromotionFragment's layout.
 */
public class PromotionFragment_ViewBinding<T extends PromotionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PromotionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if rv_promotion is absent or is not a RecyclerView, with the field named in the
    // message.
    target.rvPromotion = Utils.findRequiredViewAsType(source, R.id.rv_promotion, "field 'rvPromotion'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only a repeated unbind finds target null, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvPromotion = null;

    this.target = null;
  }
}

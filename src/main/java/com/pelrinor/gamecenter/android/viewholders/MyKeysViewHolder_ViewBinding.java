/*
 * Binds rv_list and btn_save to fields on the holder and sends debounced btn_save clicks to
 * onViewClicked. unbind undoes this in reverse: it clears the two fields, detaches the button's
 * listener, and nulls target, so a second call throws.
 */
package com.pelrinor.gamecenter.android.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the views of MyKeysViewHolder by id and sends clicks on btn_save to onViewClicked.
 */
public class MyKeysViewHolder_ViewBinding<T extends MyKeysViewHolder> implements Unbinder {
  protected T target;

  private View viewBtnSave;

  @UiThread
  public MyKeysViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
    // The button is both a field and a click target: findRequiredView and castView each throw,
    // naming btnSave, if the view is missing or is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvList = null;
    target.btnSave = null;

    // Detaching the listener drops its captured reference to the holder, since the button may
    // outlive it.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

    this.target = null;
  }
}

/*
 * Binds rv_content to a field and attaches debounced listeners to iv_close, btn_add and
 * btn_confirm. All three call onViewClicked, which has to tell them apart by the view it receives.
 * unbind clears rvContent, detaches the three listeners and nulls target, and it throws if called
 * again.
 */
package com.pelrinor.gamecenter.android.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the views of SaveCurrentKeysViewHolder by id and sends clicks on iv_close, btn_add,
 * btn_confirm to onViewClicked.
 */
public class SaveCurrentKeysViewHolder_ViewBinding<T extends SaveCurrentKeysViewHolder> implements Unbinder {
  protected T target;

  private View viewIvClose;

  private View viewBtnAdd;

  private View viewBtnConfirm;

  @UiThread
  public SaveCurrentKeysViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    // These three views are click targets only: the holder gets no field for them, and the View
    // kept here exists just so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
    // After one click on any of them, further clicks are dropped until the main looper runs the
    // post that re-enables clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onViewClicked'");
    viewBtnAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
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
    // target is null after the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvContent = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    viewBtnAdd.setOnClickListener(null);
    viewBtnAdd = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    this.target = null;
  }
}

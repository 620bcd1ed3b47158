/*
 * The constructor fills the holder's etName field and attaches one debounced listener each to
 * btn_confirm and iv_close. It keeps each clicked view in a field, so unbind can later detach that
 * listener. unbind then clears etName, removes both listeners and drops the target, and it works
 * only once.
 */
package com.pelrinor.gamecenter.android.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the views of DialogEditViewHolder by id and sends clicks on btn_confirm, iv_close to
 * onViewClicked.
 */
public class DialogEditViewHolder_ViewBinding<T extends DialogEditViewHolder> implements Unbinder {
  protected T target;

  private View viewBtnConfirm;

  private View viewIvClose;

  @UiThread
  public DialogEditViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming etName if the layout has no et_name view or that view
    // is not an EditText.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    viewBtnConfirm = view;
    // Debounced: after one click, further clicks are dropped until the main looper runs the post
    // that re-enables clicking.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    viewIvClose = view;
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
    // A second call to unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;

    this.target = null;
  }
}

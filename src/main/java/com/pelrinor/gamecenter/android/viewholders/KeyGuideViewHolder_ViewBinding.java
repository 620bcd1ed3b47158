/*
 * Binds seven views to fields on the holder. Three of them, the left and right arrows and
 * btn_know, also get debounced listeners that call onViewClicked. Their plain View references are
 * kept in fields that exist only so unbind can detach those listeners. unbind first clears the
 * seven fields on the target, then detaches and forgets the three listeners, and last drops the
 * target. A second unbind call throws.
 */
package com.pelrinor.gamecenter.android.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the views of KeyGuideViewHolder by id and sends clicks on iv_left, iv_right, btn_know to
 * onViewClicked.
 */
public class KeyGuideViewHolder_ViewBinding<T extends KeyGuideViewHolder> implements Unbinder {
  protected T target;

  private View viewIvLeft;

  private View viewIvRight;

  private View viewBtnKnow;

  @UiThread
  public KeyGuideViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // These four views are fields only and get no listener, so nothing has to be detached for them
    // in unbind.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.ivKeyA = Utils.findRequiredViewAsType(source, R.id.iv_key_a, "field 'ivKeyA'", ImageView.class);
    target.ivHintArrow = Utils.findRequiredViewAsType(source, R.id.iv_hint_arrow, "field 'ivHintArrow'", ImageView.class);
    target.ivTextHint = Utils.findRequiredViewAsType(source, R.id.iv_text_hint, "field 'ivTextHint'", ImageView.class);
    // The view is looked up once and used twice: castView checks that it is an ImageView for the
    // field, and the untyped reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // All three listeners call the same onViewClicked, so that method has to tell the views apart
    // by the p0 it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewIvRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_know, "field 'btnKnow' and method 'onViewClicked'");
    target.btnKnow = Utils.castView(view, R.id.btn_know, "field 'btnKnow'", Button.class);
    viewBtnKnow = view;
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
    // Calling unbind twice ends here with an IllegalStateException, because the first call set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlRoot = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.ivKeyA = null;
    target.btnKnow = null;
    target.ivHintArrow = null;
    target.ivTextHint = null;

    // Each anonymous listener captures the target, so a view that outlives the holder would keep
    // it reachable unless its listener is removed.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;

    viewIvRight.setOnClickListener(null);
    viewIvRight = null;

    viewBtnKnow.setOnClickListener(null);
    viewBtnKnow = null;

    this.target = null;
  }
}

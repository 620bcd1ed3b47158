/*
 * Sets the holder's ViewPager and SmartTabLayout fields from the source view, with no click
 * handling. unbind nulls both fields and then target, so only the first call succeeds.
 */
package com.pelrinor.gamecenter.android.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pelrinor.gamecenter.android.R;

/**
 * Binds the views of PromotionViewHolder by id; every view is required.
 */
public class PromotionViewHolder_ViewBinding<T extends PromotionViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public PromotionViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // An IllegalStateException naming the field is thrown if the id is absent or the view has
    // another type.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind stops here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewpager = null;
    target.viewpagertab = null;

    this.target = null;
  }
}

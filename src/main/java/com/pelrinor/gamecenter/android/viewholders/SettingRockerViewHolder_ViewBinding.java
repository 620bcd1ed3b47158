/*
 * Fills the holder's tvViews and vpContent fields and attaches no listeners. unbind therefore has
 * nothing to detach: it nulls both fields, then target, and it throws on a second call.
 */
package com.pelrinor.gamecenter.android.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.customs.TabsView;

/**
 * Binds the views of SettingRockerViewHolder by id; every view is required.
 */
public class SettingRockerViewHolder_ViewBinding<T extends SettingRockerViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SettingRockerViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvViews = Utils.findRequiredViewAsType(source, R.id.tv_views, "field 'tvViews'", TabsView.class);
    // Throws an IllegalStateException naming vpContent if vp_content is absent or is not a
    // ViewPager.
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so calling it again ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvViews = null;
    target.vpContent = null;

    this.target = null;
  }
}

/*
 * Connects a HandleUpgradeActivity to its layout. The constructor stores the upgrade button, the
 * version and progress texts and the loading row in the activity. Both the upgrade and the back
 * buttons send clicks to the same onViewClicked with the tapped view. unbind clears these fields
 * and listeners and may run only once.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the upgrade screen's views and its upgrade and back buttons.
 */
public class HandleUpgradeActivity_ViewBinding<T extends HandleUpgradeActivity> implements Unbinder {
    protected T target;

    private View viewTvKeyUpdate;
    private View viewTitleBtnLeft;

    @UiThread
    public HandleUpgradeActivity_ViewBinding(T target) {
        // The decor view is the root, so binding must come after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HandleUpgradeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the listener. castView throws if tv_key_update is
        // not a TextView.
        view = Utils.findRequiredView(source, R.id.tv_key_update, "field 'tvKeyUpdate' and method 'onViewClicked'");
        target.tvKeyUpdate = Utils.castView(view, R.id.tv_key_update, "field 'tvKeyUpdate'", TextView.class);
        viewTvKeyUpdate = view;
        // The debouncing listener forwards the tapped view so the activity can tell the upgrade
        // button from the back button.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views are stored for the activity's use and get no listener.
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvProgress = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'tvProgress'", TextView.class);
        target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
        // The back button has no activity field and is kept only in viewTitleBtnLeft.
        view = Utils.findRequiredView(source, R.id.title_btn_left, "method 'onViewClicked'");
        viewTitleBtnLeft = view;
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
        // Throws on a second unbind, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvKeyUpdate = null;
        target.tvVersion = null;
        target.tvProgress = null;
        target.llLoading = null;

        // Listeners are removed before the references are dropped; otherwise the views would keep
        // the activity reachable.
        viewTvKeyUpdate.setOnClickListener(null);
        viewTvKeyUpdate = null;
        viewTitleBtnLeft.setOnClickListener(null);
        viewTitleBtnLeft = null;

        this.target = null;
    }
}

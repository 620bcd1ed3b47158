/*
 * Connects a GameHomeActivity to its layout. The constructor stores the tab strip, the content
 * FrameLayout and the iv_map button in the activity. It also sends clicks on iv_map and iv_search
 * to the same onViewClicked, passing the clicked view. unbind clears all of these and may run only
 * once.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.customs.HomeTabsView;

/**
 * Binds the home's tab strip, fragment container and Bluetooth button, and the Bluetooth and
 * search buttons to onViewClicked.
 */
public class GameHomeActivity_ViewBinding<T extends GameHomeActivity> implements Unbinder {
    protected T target;

    private View viewIvMap;
    private View viewIvSearch;

    @UiThread
    public GameHomeActivity_ViewBinding(T target) {
        // The decor view is the search root, so setContentView must come first or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameHomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or if the view is not a HomeTabsView;
        // the quoted text names the field in that error.
        target.tabsView = Utils.findRequiredViewAsType(source, R.id.ll_tabs, "field 'tabsView'", HomeTabsView.class);
        target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'onViewClicked'");
        target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", ImageView.class);
        viewIvMap = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The search button is kept only in viewIvSearch, because the activity has no field for
        // it. Both buttons reach onViewClicked with the tapped view, so one method serves both.
        view = Utils.findRequiredView(source, R.id.iv_search, "method 'onViewClicked'");
        viewIvSearch = view;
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

        // Only three activity fields are cleared; the search view was never stored on the
        // activity.
        target.tabsView = null;
        target.flContent = null;
        target.ivMap = null;

        // Removing the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        viewIvMap.setOnClickListener(null);
        viewIvMap = null;
        viewIvSearch.setOnClickListener(null);
        viewIvSearch = null;

        this.target = null;
    }
}

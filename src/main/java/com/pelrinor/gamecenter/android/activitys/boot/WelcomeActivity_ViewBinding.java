/*
 * Binds a WelcomeActivity to its layout. The image and text views are found, cast into ivHolder
 * and tvClose, and both send taps to the single onViewClicked, which receives the tapped view. The
 * raw views are kept in fields so that unbind can remove the listeners after clearing the target's
 * fields. After unbind the binding cannot be used again.
 */
package com.pelrinor.gamecenter.android.activitys.boot;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the splash's advert image and its countdown / start button, both to onViewClicked.
 */
public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
    protected T target;

    private View viewIvHolder;
    private View viewTvClose;

    @UiThread
    public WelcomeActivity_ViewBinding(T target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WelcomeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The view is found once as a plain View and then cast, so the same view serves as both
        // the field and the click source. The cast throws if the layout holds another view type.
        view = Utils.findRequiredView(source, R.id.iv_holder, "field 'ivHolder' and method 'onViewClicked'");
        target.ivHolder = Utils.castView(view, R.id.iv_holder, "field 'ivHolder'", ImageView.class);
        viewIvHolder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
        target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
        viewTvClose = view;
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
        // A second unbind throws, since target is null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivHolder = null;
        target.tvClose = null;

        // The listeners hold target; removing them lets the activity be freed.
        viewIvHolder.setOnClickListener(null);
        viewIvHolder = null;
        viewTvClose.setOnClickListener(null);
        viewTvClose = null;

        this.target = null;
    }
}

/*
 * Connects a JurisdictionRequestFloatActivity to its layout. The constructor stores the tv_open
 * and tv_pass TextViews in the activity and routes taps on both to one onViewClicked, which
 * receives the tapped view. unbind nulls the fields, removes the listeners and may run only once.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the open and skip buttons.
 */
public class JurisdictionRequestFloatActivity_ViewBinding<T extends JurisdictionRequestFloatActivity> implements Unbinder {
    protected T target;

    private View viewTvOpen;
    private View viewTvPass;

    @UiThread
    public JurisdictionRequestFloatActivity_ViewBinding(T target) {
        // Requires the content view to be in the window already, because all lookups start from
        // the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JurisdictionRequestFloatActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and castView throws if the view is not a
        // TextView. The quoted text names the member in that error.
        view = Utils.findRequiredView(source, R.id.tv_open, "field 'tvOpen' and method 'onViewClicked'");
        target.tvOpen = Utils.castView(view, R.id.tv_open, "field 'tvOpen'", TextView.class);
        viewTvOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The debouncing listener hands the tapped view to the activity, which uses it to
                // tell the two buttons apart.
                target.onViewClicked(p0);
            }
        });
        // The skip button is bound the same way and shares the same target method.
        view = Utils.findRequiredView(source, R.id.tv_pass, "field 'tvPass' and method 'onViewClicked'");
        target.tvPass = Utils.castView(view, R.id.tv_pass, "field 'tvPass'", TextView.class);
        viewTvPass = view;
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
        // A second call throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvOpen = null;
        target.tvPass = null;

        // Listeners go before the references, so the views stop holding the activity through the
        // anonymous classes.
        viewTvOpen.setOnClickListener(null);
        viewTvOpen = null;
        viewTvPass.setOnClickListener(null);
        viewTvPass = null;

        this.target = null;
    }
}

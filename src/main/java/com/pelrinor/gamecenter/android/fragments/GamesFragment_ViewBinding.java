/*
 * Binds a GamesFragment's views by id from a source view: a title TextView, a RecyclerCoverFlow
 * and two arrow ImageViews, whose clicks both go to target.onViewClicked through debouncing
 * listeners. The constructor fills the target's fields, and unbind clears them again, after which
 * a second unbind throws.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.customs.RecyclerCoverFlow;

public class GamesFragment_ViewBinding<T extends GamesFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, which treats null as the sign that the bindings
     * were already cleared.
     */
    protected T target;

    /**
     * The arrow views are kept here as well as on the target, so unbind can still remove their
     * click listeners after it nulls the target's fields.
     */
    private View ivArrowLeftView;
    private View ivArrowRightView;

    @UiThread
    public GamesFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvCurrentTitle = Utils.findRequiredViewAsType(source, R.id.tv_current_title, "field 'tvCurrentTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_arrow_left, "field 'ivArrowLeft' and method 'onViewClicked'");
        target.ivArrowLeft = Utils.castView(view, R.id.iv_arrow_left, "field 'ivArrowLeft'", ImageView.class);
        ivArrowLeftView = view;
        // DebouncingOnClickListener ignores a click that follows another too closely, so rapid
        // taps do not call onViewClicked repeatedly.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rcfContent = Utils.findRequiredViewAsType(source, R.id.rcf_content, "field 'rcfContent'", RecyclerCoverFlow.class);
        view = Utils.findRequiredView(source, R.id.iv_arrow_right, "field 'ivArrowRight' and method 'onViewClicked'");
        target.ivArrowRight = Utils.castView(view, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
        ivArrowRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvCurrentTitle = null;
        target.ivArrowLeft = null;
        target.rcfContent = null;
        target.ivArrowRight = null;

        // Detaching the listeners releases the anonymous classes that capture the target.
        ivArrowLeftView.setOnClickListener(null);
        ivArrowLeftView = null;
        ivArrowRightView.setOnClickListener(null);
        ivArrowRightView = null;

        this.target = null;
    }
}

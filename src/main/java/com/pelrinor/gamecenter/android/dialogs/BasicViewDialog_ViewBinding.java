/*
 * Links the dialog's title, text and two button fields to views found under a given root, and
 * hooks both buttons to the target's onViewClicked. Each button's view is both stored in a field
 * and given a listener, so the same view is looked up once and cast for the field. unbind clears
 * the four fields and both listeners, and may run only once.
 */
package com.pelrinor.gamecenter.android.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the dialog's title, text and its two buttons.
 */
public class BasicViewDialog_ViewBinding<T extends BasicViewDialog> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target's fields so that unbind can still reach the buttons after setting
     * those fields to null.
     */
    private View viewTvLeft;
    private View viewTvRight;

    @UiThread
    public BasicViewDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws when tv_title is missing or not a TextView, so a layout without it fails at bind
        // time rather than later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'onViewClicked'");
        // castView turns the already found view into a TextView, with the field named in the error
        // if the type is wrong.
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        viewTvLeft = view;
        // The debouncing listener keeps a fast double tap from calling onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        viewTvRight = view;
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
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.tvContent = null;
        target.tvLeft = null;
        target.tvRight = null;

        // Clearing the listeners removes the anonymous classes that hold the target, so the dialog
        // is not kept alive through its buttons.
        viewTvLeft.setOnClickListener(null);
        viewTvLeft = null;
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;

        this.target = null;
    }
}

/*
 * Wires a BaseWebViewActivity to its layout. It finds the web view and the function bar and stores
 * them in the target's fields, and routes taps on the close, next and up images to the target's
 * onViewClicked, which tells them apart by the view passed in. The button views are kept so that
 * unbind can detach their listeners. A binding is used once: unbind clears the target's fields,
 * then the listeners, then the target itself, and a second unbind throws.
 */
package com.pelrinor.gamecenter.android.activitys.bases;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the web view and the back, forward and close buttons.
 */
public class BaseWebViewActivity_ViewBinding<T extends BaseWebViewActivity> implements Unbinder {
    protected T target;

    private View viewIvClose;
    private View viewIvNext;
    private View viewIvUp;

    @UiThread
    public BaseWebViewActivity_ViewBinding(T target) {
        // This form searches the whole window, from the decor view down.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseWebViewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has another type; the quoted text names the
        // field in that error.
        target.wbView = Utils.findRequiredViewAsType(source, R.id.wb_view, "field 'wbView'", WebView.class);
        target.llFunction = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'llFunction'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        viewIvClose = view;
        // Debounced, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_next, "method 'onViewClicked'");
        viewIvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_up, "method 'onViewClicked'");
        viewIvUp = view;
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
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.wbView = null;
        target.llFunction = null;

        // Each listener captures target, so each is removed before the references are cleared,
        // letting the activity be freed.
        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewIvNext.setOnClickListener(null);
        viewIvNext = null;
        viewIvUp.setOnClickListener(null);
        viewIvUp = null;

        this.target = null;
    }
}

/*
 * Connects a GameSearchActivity's back button to its onViewClicked; unbind removes that listener
 * and may run only once.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the back button.
 */
public class GameSearchActivity_ViewBinding<T extends GameSearchActivity> implements Unbinder {
    protected T target;

    private View viewTitleBtnLeft;

    @UiThread
    public GameSearchActivity_ViewBinding(T target) {
        // Searches from the decor view, so the content view must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameSearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws if the layout has no title_btn_left. The view is kept only in this binding, not
        // on the activity.
        view = Utils.findRequiredView(source, R.id.title_btn_left, "method 'onViewClicked'");
        viewTitleBtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Forwards the tapped view to the activity's handler.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second call, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Removing the listener drops the button's reference to the activity, held through the
        // anonymous class.
        viewTitleBtnLeft.setOnClickListener(null);
        viewTitleBtnLeft = null;

        this.target = null;
    }
}

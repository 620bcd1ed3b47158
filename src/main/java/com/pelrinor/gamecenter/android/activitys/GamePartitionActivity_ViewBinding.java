/*
 * Connects a GamePartitionActivity to its layout. The constructor stores the title TextView, the
 * ViewPager and the indicator LinearLayout in the activity, and sends the back button's clicks to
 * onViewClicked. unbind clears the fields and the listener and may run only once.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the title, the pager, the indicator row and the back button.
 */
public class GamePartitionActivity_ViewBinding<T extends GamePartitionActivity> implements Unbinder {
    protected T target;

    private View viewTitleBtnLeft;

    @UiThread
    public GamePartitionActivity_ViewBinding(T target) {
        // Binding against the decor view requires the layout to be set already, or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GamePartitionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type. The activity's
        // initView relies on these fields being filled.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
        target.llLines = Utils.findRequiredViewAsType(source, R.id.ll_lines, "field 'llLines'", LinearLayout.class);
        // The back button has no activity field and is kept only here, so that unbind can detach
        // it.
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
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.vpContent = null;
        target.llLines = null;

        // Detaching the listener drops the view's reference to the activity, held through the
        // anonymous listener.
        viewTitleBtnLeft.setOnClickListener(null);
        viewTitleBtnLeft = null;

        this.target = null;
    }
}

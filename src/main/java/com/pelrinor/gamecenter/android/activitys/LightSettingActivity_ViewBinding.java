/*
 * Connects a LightSettingActivity to its layout. The constructor stores the left, center and right
 * SeekBars in the activity and sends taps on the back, apply and preview buttons to one
 * onViewClicked, passing the tapped view. unbind clears the three fields and the three listeners
 * and may run only once.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the light screen's three seek bars and its back, apply and preview buttons.
 */
public class LightSettingActivity_ViewBinding<T extends LightSettingActivity> implements Unbinder {
    protected T target;

    private View viewTitleBtnLeft;
    private View viewTvApply;
    private View viewTvPreview;

    @UiThread
    public LightSettingActivity_ViewBinding(T target) {
        // The decor view is the root here, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LightSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each SeekBar lookup throws if its id is missing or the view is not a SeekBar. No seek
        // listener is set here.
        target.sbLeft = Utils.findRequiredViewAsType(source, R.id.seekbar_left, "field 'sbLeft'", SeekBar.class);
        target.sbCenter = Utils.findRequiredViewAsType(source, R.id.seekbar_center, "field 'sbCenter'", SeekBar.class);
        target.sbRight = Utils.findRequiredViewAsType(source, R.id.seekbar_right, "field 'sbRight'", SeekBar.class);
        // None of the three buttons has an activity field; each is held only by this binding so
        // unbind can detach it.
        view = Utils.findRequiredView(source, R.id.title_btn_left, "method 'onViewClicked'");
        viewTitleBtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Apply and preview reach the same method as back, which tells them apart by the view
        // passed in.
        view = Utils.findRequiredView(source, R.id.tv_apply, "method 'onViewClicked'");
        viewTvApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Third button, same forwarding; all three use separate debouncing listener instances with
        // the same body.
        view = Utils.findRequiredView(source, R.id.tv_preview, "method 'onViewClicked'");
        viewTvPreview = view;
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
        // Throws when called again, since target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sbLeft = null;
        target.sbCenter = null;
        target.sbRight = null;

        // Removing each listener drops the button's reference to the activity, held through its
        // anonymous listener.
        viewTitleBtnLeft.setOnClickListener(null);
        viewTitleBtnLeft = null;
        viewTvApply.setOnClickListener(null);
        viewTvApply = null;
        viewTvPreview.setOnClickListener(null);
        viewTvPreview = null;

        this.target = null;
    }
}

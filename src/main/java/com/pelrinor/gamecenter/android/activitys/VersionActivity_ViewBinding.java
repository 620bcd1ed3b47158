/*
 * Connects a VersionActivity to its layout. The constructor stores eight views in the activity,
 * among them the version picture and texts, the version row, the scroll view and both buttons. The
 * back and update buttons send their clicks to the same onViewClicked with the tapped view. unbind
 * nulls all eight fields and both listeners and may run only once.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the version screen's views and its back and update buttons.
 */
public class VersionActivity_ViewBinding<T extends VersionActivity> implements Unbinder {
    protected T target;

    private View viewTitleBtnLeft;
    private View viewBtnUpdate;

    @UiThread
    public VersionActivity_ViewBinding(T target) {
        // Uses the window's decor view as the search root, so the layout must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VersionActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // These six views are only stored for the activity and get no listener. Each lookup throws
        // if the id is missing or the type differs.
        target.ivVersion = Utils.findRequiredViewAsType(source, R.id.iv_version, "field 'ivVersion'", ImageView.class);
        target.tvNewVersion = Utils.findRequiredViewAsType(source, R.id.tv_new_version, "field 'tvNewVersion'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.tvUpdateMessage = Utils.findRequiredViewAsType(source, R.id.tv_update_message, "field 'tvUpdateMessage'", TextView.class);
        target.llVersion = Utils.findRequiredViewAsType(source, R.id.ll_version, "field 'llVersion'", LinearLayout.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        // Unlike the other screens' back buttons, this one is also stored on the activity as
        // titleBtnLeft, so one lookup fills the field and feeds the listener.
        view = Utils.findRequiredView(source, R.id.title_btn_left, "field 'titleBtnLeft' and method 'onViewClicked'");
        target.titleBtnLeft = Utils.castView(view, R.id.title_btn_left, "field 'titleBtnLeft'", ImageView.class);
        viewTitleBtnLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // castView throws if btn_update is not a Button. Its clicks reach the same method as the
        // back button's.
        view = Utils.findRequiredView(source, R.id.btn_update, "field 'btnUpdate' and method 'onViewClicked'");
        target.btnUpdate = Utils.castView(view, R.id.btn_update, "field 'btnUpdate'", Button.class);
        viewBtnUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Forwards the tapped view, which is how the one handler tells update from back.
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All eight fields stored by the constructor are cleared, including the two button fields.
        target.titleBtnLeft = null;
        target.ivVersion = null;
        target.tvNewVersion = null;
        target.tvVersion = null;
        target.tvUpdateMessage = null;
        target.llVersion = null;
        target.btnUpdate = null;
        target.svContent = null;

        // The listeners are removed through this binding's own references, which stay valid after
        // the activity's button fields have been nulled above.
        viewTitleBtnLeft.setOnClickListener(null);
        viewTitleBtnLeft = null;
        viewBtnUpdate.setOnClickListener(null);
        viewBtnUpdate = null;

        this.target = null;
    }
}

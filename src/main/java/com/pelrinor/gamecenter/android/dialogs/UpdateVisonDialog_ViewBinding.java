/*
 * Links the dialog's two text fields to their TextViews and hooks the cancel and sure buttons to
 * the target's onViewClicked. Both buttons share that one method, so it must tell them apart by
 * the view it gets. unbind clears the text fields and both listeners, then nulls target, so it may
 * run only once.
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
 * Binds the version texts and the cancel and update buttons.
 */
public class UpdateVisonDialog_ViewBinding<T extends UpdateVisonDialog> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the listeners; the dialog has no fields for these
     * buttons.
     */
    private View viewDuTxtCancel;
    private View viewDuTxtSure;

    @UiThread
    public UpdateVisonDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each lookup throws when its id is missing or names a view that is not a TextView, so a
        // layout fault shows when the dialog binds.
        target.tvUpdateMessage = Utils.findRequiredViewAsType(source, R.id.tv_update_message, "field 'tvUpdateMessage'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        view = Utils.findRequiredView(source, R.id.du_txt_cancel, "method 'onViewClicked'");
        viewDuTxtCancel = view;
        // The debouncing listener drops a click that comes while an earlier one is still pending.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.du_txt_sure, "method 'onViewClicked'");
        viewDuTxtSure = view;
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

        target.tvUpdateMessage = null;
        target.tvRemark = null;

        // Clearing the listeners removes the anonymous classes that capture target, so the buttons
        // no longer hold the dialog.
        viewDuTxtCancel.setOnClickListener(null);
        viewDuTxtCancel = null;
        viewDuTxtSure.setOnClickListener(null);
        viewDuTxtSure = null;

        // From here target is null, and the check at the top throws if unbind is called again.
        this.target = null;
    }
}

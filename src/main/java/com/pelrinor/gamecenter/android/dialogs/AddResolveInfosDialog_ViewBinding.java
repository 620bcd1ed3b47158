/*
 * Links the dialog's list field and click handler to views found under a given root, and undoes
 * that in unbind. The constructor looks each view up by id, stores the list in the target's field,
 * then hooks both buttons to the target's onViewClicked, which gets the clicked view and must tell
 * the two apart by it. unbind may run once after construction; a second call throws.
 */
package com.pelrinor.gamecenter.android.dialogs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the app list and the cancel and sure buttons.
 */
public class AddResolveInfosDialog_ViewBinding<T extends AddResolveInfosDialog> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can take back the click listeners it set.
     */
    private View viewDuTxtCancel;
    private View viewDuTxtSure;

    @UiThread
    public AddResolveInfosDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is absent or the view is of another type,
        // naming the field in the message.
        target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.du_txt_cancel, "method 'onViewClicked'");
        viewDuTxtCancel = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a double tap runs onViewClicked once.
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

        target.rvContent = null;

        // Removing the listeners drops their hold on target, since each anonymous listener
        // captures it.
        viewDuTxtCancel.setOnClickListener(null);
        viewDuTxtCancel = null;
        viewDuTxtSure.setOnClickListener(null);
        viewDuTxtSure = null;

        // A null target marks the binding as cleared, which the check at the top of unbind relies
        // on.
        this.target = null;
    }
}

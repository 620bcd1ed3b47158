/*
 * Connects a HandleValidateActivity to its layout by storing the required iv_image ImageView in
 * ivImage, with no listeners, and nulls the field again in unbind.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the validation screen's picture of the control to operate.
 */
public class HandleValidateActivity_ViewBinding<T extends HandleValidateActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HandleValidateActivity_ViewBinding(T target) {
        // Takes the decor view as the root, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HandleValidateActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if iv_image is missing or is not an ImageView.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivImage = null;

        this.target = null;
    }
}

/*
 * Connects the views in a HandleDetectionActivity layout to that activity's fields and its back
 * button to onViewClicked, and undoes this in unbind. The constructor looks up every view by id
 * and fails when one is missing or of the wrong type. unbind nulls the same fields, removes the
 * click listener and refuses a second call.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

public class HandleDetectionActivity_ViewBinding<T extends HandleDetectionActivity> implements Unbinder {
	/**
	 * The bound activity; it stays set until unbind, which also uses it to detect a second call.
	 */
	protected T target;

	/**
	 * The clicked view is kept so unbind can remove its listener.
	 */
	private View viewTitleBtnLeft;

	@UiThread
	public HandleDetectionActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		target.ivKeyl1 = Utils.findRequiredViewAsType(source, R.id.iv_key_l1, "field 'ivKeyl1'", ImageView.class);
		target.ivKeyl2 = Utils.findRequiredViewAsType(source, R.id.iv_key_l2, "field 'ivKeyl2'", ImageView.class);
		target.ivKeyr1 = Utils.findRequiredViewAsType(source, R.id.iv_key_r1, "field 'ivKeyr1'", ImageView.class);
		target.ivKeyr2 = Utils.findRequiredViewAsType(source, R.id.iv_key_r2, "field 'ivKeyr2'", ImageView.class);
		target.ivKeyup = Utils.findRequiredViewAsType(source, R.id.iv_key_up, "field 'ivKeyup'", ImageView.class);
		target.ivKeydown = Utils.findRequiredViewAsType(source, R.id.iv_key_down, "field 'ivKeydown'", ImageView.class);
		target.ivKeyleft = Utils.findRequiredViewAsType(source, R.id.iv_key_left, "field 'ivKeyleft'", ImageView.class);
		target.ivKeyright = Utils.findRequiredViewAsType(source, R.id.iv_key_right, "field 'ivKeyright'", ImageView.class);
		target.ivKeya = Utils.findRequiredViewAsType(source, R.id.iv_key_a, "field 'ivKeya'", ImageView.class);
		target.ivKeyb = Utils.findRequiredViewAsType(source, R.id.iv_key_b, "field 'ivKeyb'", ImageView.class);
		target.ivKeyx = Utils.findRequiredViewAsType(source, R.id.iv_key_x, "field 'ivKeyx'", ImageView.class);
		target.ivKeyy = Utils.findRequiredViewAsType(source, R.id.iv_key_y, "field 'ivKeyy'", ImageView.class);
		target.ivKeyback = Utils.findRequiredViewAsType(source, R.id.iv_key_back, "field 'ivKeyback'", ImageView.class);
		target.ivKeystart = Utils.findRequiredViewAsType(source, R.id.iv_key_start, "field 'ivKeystart'", ImageView.class);
		target.ivKeyturbo = Utils.findRequiredViewAsType(source, R.id.iv_key_turbo, "field 'ivKeyturbo'", ImageView.class);
		target.ivKeyhome = Utils.findRequiredViewAsType(source, R.id.iv_key_home, "field 'ivKeyhome'", ImageView.class);
		target.ivKeym1 = Utils.findRequiredViewAsType(source, R.id.iv_key_m1, "field 'ivKeym1'", ImageView.class);
		target.ivKeym2 = Utils.findRequiredViewAsType(source, R.id.iv_key_m2, "field 'ivKeym2'", ImageView.class);
		target.ivKeym3 = Utils.findRequiredViewAsType(source, R.id.iv_key_m3, "field 'ivKeym3'", ImageView.class);
		target.ivKeym4 = Utils.findRequiredViewAsType(source, R.id.iv_key_m4, "field 'ivKeym4'", ImageView.class);
		target.ivKeyls = Utils.findRequiredViewAsType(source, R.id.iv_key_ls, "field 'ivKeyls'", ImageView.class);
		target.ivKeyrs = Utils.findRequiredViewAsType(source, R.id.iv_key_rs, "field 'ivKeyrs'", ImageView.class);
		target.ivKeyRockerLeft = Utils.findRequiredViewAsType(source, R.id.iv_key_rocker_left, "field 'ivKeyRockerLeft'", ImageView.class);
		target.ivKeyRockerRight = Utils.findRequiredViewAsType(source, R.id.iv_key_rocker_right, "field 'ivKeyRockerRight'", ImageView.class);
		target.rlRockerLeft = Utils.findRequiredViewAsType(source, R.id.rl_rocker_left, "field 'rlRockerLeft'", RelativeLayout.class);
		target.rlRockerRight = Utils.findRequiredViewAsType(source, R.id.rl_rocker_right, "field 'rlRockerRight'", RelativeLayout.class);
		view = Utils.findRequiredView(source, R.id.title_btn_left, "method 'onViewClicked'");
		viewTitleBtnLeft = view;
		// A DebouncingOnClickListener forwards only the first of clicks that come in quick
		// succession, so the back button calls onViewClicked once.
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
		// A second unbind throws, because target is set to null at the end of the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.ivKeyl1 = null;
		target.ivKeyl2 = null;
		target.ivKeyr1 = null;
		target.ivKeyr2 = null;
		target.ivKeyup = null;
		target.ivKeydown = null;
		target.ivKeyleft = null;
		target.ivKeyright = null;
		target.ivKeya = null;
		target.ivKeyb = null;
		target.ivKeyx = null;
		target.ivKeyy = null;
		target.ivKeyback = null;
		target.ivKeystart = null;
		target.ivKeyturbo = null;
		target.ivKeyhome = null;
		target.ivKeym1 = null;
		target.ivKeym2 = null;
		target.ivKeym3 = null;
		target.ivKeym4 = null;
		target.ivKeyls = null;
		target.ivKeyrs = null;
		target.ivKeyRockerLeft = null;
		target.ivKeyRockerRight = null;
		target.rlRockerLeft = null;
		target.rlRockerRight = null;

		// Removing the listener drops the anonymous class and its reference to the activity.
		viewTitleBtnLeft.setOnClickListener(null);
		viewTitleBtnLeft = null;

		this.target = null;
	}
}

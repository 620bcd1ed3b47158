/*
 * Connects a GameHomeOldActivity to its layout. The constructor finds ten required views and
 * stores each in an activity field. A long press on the pager goes to onViewLongClicked. Six of
 * the views share one click listener that forwards the tapped view to onViewClicked. unbind clears
 * the fields and listeners and may run only once.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrinor.gamecenter.android.R;

/**
 * Binds the old home's pager, page buttons and Bluetooth row; the six buttons share onViewClicked
 * and a long press on the pager goes to onViewLongClicked.
 */
public class GameHomeOldActivity_ViewBinding<T extends GameHomeOldActivity> implements Unbinder {
    protected T target;

    private View viewVpMain;
    /**
     * Keeps the six clickable views so that unbind can still reach them after the activity's
     * fields have been nulled.
     */
    private View[] clickViews;

    @UiThread
    public GameHomeOldActivity_ViewBinding(T target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GameHomeOldActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.vp_main, "field 'vpMain' and method 'onViewLongClicked'");
        target.vpMain = Utils.castView(view, R.id.vp_main, "field 'vpMain'", ViewPager.class);
        viewVpMain = view;
        // A plain OnLongClickListener with no debouncing. The activity's boolean return tells
        // Android whether the long press was consumed.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View p0) {
                return target.onViewLongClicked(p0);
            }
        });
        // These lookups only fill fields, even where the quoted text mentions onViewClicked.
        // Listeners are attached in the loop below, after every field is set.
        target.ivMyFocus = Utils.findRequiredViewAsType(source, R.id.iv_my_focus, "field 'ivMyFocus' and method 'onViewClicked'", ImageView.class);
        target.ivPromotion = Utils.findRequiredViewAsType(source, R.id.iv_promotion, "field 'ivPromotion' and method 'onViewClicked'", ImageView.class);
        target.ivSettings = Utils.findRequiredViewAsType(source, R.id.iv_settings, "field 'ivSettings' and method 'onViewClicked'", ImageView.class);
        target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'", ImageView.class);
        // ivBle, tvBleStatus and tvVersion get no listener; of the Bluetooth views, only lvBle is
        // clickable.
        target.ivBle = Utils.findRequiredViewAsType(source, R.id.iv_ble, "field 'ivBle'", ImageView.class);
        target.tvBleStatus = Utils.findRequiredViewAsType(source, R.id.tv_ble_status, "field 'tvBleStatus'", TextView.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'", ImageView.class);
        target.lvBle = Utils.findRequiredViewAsType(source, R.id.lv_ble, "field 'lvBle' and method 'onViewClicked'", LinearLayout.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        // Built from the fields just filled, so it must follow the lookups above. The order only
        // sets the order in which listeners are attached.
        clickViews = new View[]{target.ivMyFocus, target.ivSettings, target.ivService, target.ivPromotion, target.lvBle, target.ivSearch};
        // One debouncing listener instance serves all six buttons, and onViewClicked tells them
        // apart by the view it receives.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        };
        for (View clickView : clickViews) {
            clickView.setOnClickListener(listener);
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call, since target is nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.vpMain = null;
        target.ivMyFocus = null;
        target.ivPromotion = null;
        target.ivSettings = null;
        target.ivService = null;
        target.ivBle = null;
        target.tvBleStatus = null;
        target.ivSearch = null;
        target.lvBle = null;
        target.tvVersion = null;

        // The pager is handled apart from the array, because it has a long-click listener rather
        // than a click listener.
        viewVpMain.setOnLongClickListener(null);
        viewVpMain = null;
        // The activity fields were nulled above, but clickViews still holds its own references, so
        // this loop still reaches all six views.
        for (View clickView : clickViews) {
            clickView.setOnClickListener(null);
        }
        clickViews = null;

        this.target = null;
    }
}

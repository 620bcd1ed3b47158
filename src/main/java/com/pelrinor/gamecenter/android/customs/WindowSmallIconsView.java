/*
 * Mirrors the keys of a CustomKeyViewGroup as small fixed-size icons at the same x/y margins.
 * updateDrawView walks ckvg.rlKeys, reuses existing icons in order, adds icons when it runs out
 * and removes any left over. updateFloatView and addFloatView each copy the position, the drawable
 * and both tags from the key. reMarkShowOrHidden and the setVisibility override share isOpenShow:
 * while it is false, every visibility change is dropped.
 */
package com.pelrinor.gamecenter.android.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.utils.DrawableUtils;

public class WindowSmallIconsView extends RelativeLayout {
    private int rW;
    private int rH;
    private boolean isOpenShow;

    public WindowSmallIconsView(Context context) {
        super(context);
        init();
    }

    public WindowSmallIconsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WindowSmallIconsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The icons are square, with each side sized from cp_20.
        rH = rW = getResources().getDimensionPixelSize(R.dimen.cp_20);
        isOpenShow = true;
    }

    /**
     * 按 ckvg 中的按键同步小图标:复用已有的子view,不够时新增,多余的移除
     */
    public void updateDrawView(CustomKeyViewGroup ckvg) {
        int count = ckvg.rlKeys.getChildCount();
        int index = 0;
        int oldCount = getChildCount();
        boolean isNewAdd = false;
        for (int i = 0; i < count; i++) {
            boolean isFind = false;
            View ckvgChild = ckvg.rlKeys.getChildAt(i);
            Object obj = ckvgChild.getTag(R.id.key_vlue);
            Object objCustom = ckvgChild.getTag(R.id.key_custom);

            // Only children tagged with a KeyValue produce icons, so index counts matched keys.
            // For example, 5 children with 3 KeyValues and 2 old icons means 2 icons are reused, 1
            // is added and none are removed; 1 KeyValue and 3 old icons means 1 is reused and
            // removeViews(1, 2) runs.
            if (obj instanceof KeyValue) {
                if (index < oldCount) {
                    View view = getChildAt(index);
                    index++;
                    updateFloatView(view, (KeyValue) obj, objCustom);
                    isFind = true;
                }

                if (!isFind) {
                    addFloatView((KeyValue) obj, objCustom);
                    isNewAdd = true;
                }
            }
        }

        // Icons past the last matched key are removed, keeping the icon count equal to the key
        // count.
        if (index < oldCount) {
            removeViews(index, oldCount - index);
        }

        if (isNewAdd) {
            LogHelp.i("updateDrawView  有新的按钮添加，强制刷新 smalliconsView");
        }
    }

    public void reMarkShowOrHidden(boolean isShow) {
        if (isOpenShow != isShow) {
            // This must run before the flag turns false, because the override would otherwise drop
            // the call. Turning showing back on only sets the flag and leaves the view INVISIBLE
            // until setVisibility is called again.
            if (!isShow) {
                setVisibility(View.INVISIBLE);
            }
            isOpenShow = isShow;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        if (!isOpenShow) {
            return;
        }
        super.setVisibility(visibility);
    }

    public View updateFloatView(View view, KeyValue keyValue, Object objCustom) {
        // The cast holds for icons made by addFloatView, which are added with RelativeLayout
        // params.
        LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = keyValue.viewX();
        layoutParams.topMargin = keyValue.viewY();
        view.setBackground(DrawableUtils.getSmallIconsKeyDrawable(getContext(),keyValue.getKeyName()));
        view.setLayoutParams(layoutParams);
        view.setTag(R.id.key_vlue, keyValue);
        view.setTag(R.id.key_custom, objCustom);
        return view;
    }

    public View addFloatView(KeyValue keyValue, Object objCustom) {
        View icon = new View(getContext());
        icon.setTag(R.id.key_vlue, keyValue);
        icon.setTag(R.id.key_custom, objCustom);
        icon.setBackground(DrawableUtils.getSmallIconsKeyDrawable(getContext(),keyValue.getKeyName()));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(rW, rH);
        layoutParams.leftMargin = keyValue.viewX();
        layoutParams.topMargin = keyValue.viewY();
        // Negative right and bottom margins equal to the icon size offset the space RelativeLayout
        // reserves for margins, so an icon placed near this view's edge keeps its full size.
        // Reused icons keep these margins because updateFloatView changes only left and top.
        layoutParams.rightMargin = -rW;
        layoutParams.bottomMargin = -rH;
        addView(icon, layoutParams);
        return icon;
    }
}

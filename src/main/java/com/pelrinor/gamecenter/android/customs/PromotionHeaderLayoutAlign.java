/*
 * Places two ViewGroup children side by side: a narrow first column and a wide second one. Both
 * get the stacked height of the first child's own children, including the gaps between them.
 * onMeasure reads that height from the measurement super.onMeasure has just made, then re-measures
 * both children exactly and sets its own size. onLayout puts child 0 at the left and child 1 one
 * gap after it. Children past index 1 are not positioned.
 */
package com.pelrinor.gamecenter.android.customs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.helps.LogHelp;

/**
 * 自定义竖向横向排列
 */

public class PromotionHeaderLayoutAlign extends LinearLayout {
    /**
     * Gap in pixels from cp_5, set by init in every constructor.
     */
    private int offset;//每个产品之间的边距

    public PromotionHeaderLayoutAlign(Context context) {
        super(context);
        init();
    }

    public PromotionHeaderLayoutAlign(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PromotionHeaderLayoutAlign(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PromotionHeaderLayoutAlign(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        offset = getContext().getResources().getDimensionPixelSize(R.dimen.cp_5);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int left = 0;
        for (int i = 0; i < childCount; i++) {
            ViewGroup child = (ViewGroup) getChildAt(i);
            if (i == 0) {
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                left += child.getMeasuredWidth();
                left += offset;
            } else if (i == 1) {
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Letting LinearLayout measure first gives the first child's children the heights summed
        // below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int width = sizeWidth - offset * 5;

        int childCount = getChildCount();
        int realHeight = 0;
        // There must be at least one child, and that child must have at least one child of its
        // own, since both are read unconditionally.
        ViewGroup first = (ViewGroup) getChildAt(0);
        int count = first.getChildCount();
        for (int i1 = 0; i1 < count; i1++) {
            realHeight += first.getChildAt(i1).getMeasuredHeight() + offset;
        }
        // n items have only n-1 gaps; for example, three items of 50 with offset 10 give 3*60-10 =
        // 170.
        realHeight -= offset;
        LogHelp.i2("onMeasure : totalHeight: " + realHeight + "; itemHeight :" + first.getChildAt(0).getMeasuredHeight());

        for (int i = 0; i < childCount; i++) {
            ViewGroup child = (ViewGroup) getChildAt(i);

            if (i == 0) {
                // Example with sizeWidth 1080 and offset 10: width is 1030, child 0 is 2060/17 =
                // 121 minus 10 = 111 wide, and child 1 is 1080-121 = 959. With the gap, the two
                // add up to exactly 1080.
                child.measure(MeasureSpec.makeMeasureSpec(width * 2 / 17 - offset, MeasureSpec.EXACTLY)//为什么算出来的有误差?
                        , MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
                LogHelp.i2("after : itemHeight:" + child.getChildAt(0).getMeasuredHeight());
            } else if (i == 1) {//写法有问题,务必设定screen的width,而不是减去总控件的offset
                child.measure(MeasureSpec.makeMeasureSpec(sizeWidth - width * 2 / 17, MeasureSpec.EXACTLY)
                        , MeasureSpec.makeMeasureSpec(realHeight, MeasureSpec.EXACTLY));
            }
        }

        // The height comes from the content and ignores heightMeasureSpec.
        setMeasuredDimension(sizeWidth, realHeight);

    }

}

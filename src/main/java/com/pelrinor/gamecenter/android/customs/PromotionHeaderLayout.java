/*
 * Arranges up to six ViewGroup children in a fixed promotional grid. onMeasure sizes each child
 * exactly from this view's exact width and height, using offset as the gap, and onLayout then
 * places the children from those measured sizes. Both methods rely on the same child index order.
 * Children past index 5 are measured but never positioned.
 */
package com.pelrinor.gamecenter.android.customs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelrinor.gamecenter.android.R;

public class PromotionHeaderLayout extends ViewGroup {
    private int max = 4;//每列最多产品个数
    /**
     * Gap in pixels, read from cp_5 by init, which every constructor calls.
     */
    private int offset;//每个产品之间的边距

    public PromotionHeaderLayout(Context context) {
        super(context);
        init();
    }

    public PromotionHeaderLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PromotionHeaderLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public PromotionHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }


    private void init() {
        offset = getContext().getResources().getDimensionPixelSize(R.dimen.cp_5);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children 0 to 2 share the first row at this layout's top. Children 3 and 4 sit under
        // child 0, and child 5 sits under child 1. Child positions are relative to this layout, so
        // its own top t in the parent does not count.
        int childCount = getChildCount();
        // left runs along the current row. top collects child 0's bottom plus the gap for children
        // 3 and 4, and fifthTop collects child 1's bottom plus the gap for child 5. Example with
        // 440x200 and offset 10: child 0 spans 0..220, child 3 is at 0,140, child 4 at 115,140,
        // and child 5 at 230,105, directly under child 1.
        int left = 0;
        int top = 0;
        int fifthTop = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (i == 0) {
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                left += left + child.getMeasuredWidth();
                left += offset;
                top += child.getMeasuredHeight() + offset;
            } else if (i == 1) {
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                left += child.getMeasuredWidth() + offset;
                fifthTop += child.getMeasuredHeight() + offset;
            } else if (i == 2) {
                //与上一个view在同一排,顶点值为上一个view的right
                child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
                // Resetting left lets child 3 start at the left edge, below child 0.
                left = 0;
            } else if (i == 3 || i == 4) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + offset;
            } else if (i == 5) {
                //不与当前view在同一排,顶点值为上一个view的bottom和当前的offset
                child.layout(left, fifthTop, left + child.getMeasuredWidth(), fifthTop + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring the children first gives every child a measurement, including any that the
        // fixed sizes below do not cover.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        //计算每个view的大小并赋值
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // The fixed grid applies only when both sizes are exact; any other mode falls back to the
        // default measuring.
        if (modeWidth == MeasureSpec.EXACTLY && modeHeight == MeasureSpec.EXACTLY) {
            int childCount = getChildCount();
            // Example with 440x200 and offset 10: width is 420 and height is 190, so child 0
            // measures 220 by 130 ((180*2/3)+10), children 1 and 5 measure 105 by 95, and children
            // 3 and 4 measure 105 by 60.
            int width = sizeWidth - offset * 2;
            int height = sizeHeight - offset;
            for (int i = 0; i < childCount; i++) {
                // Every child must be a ViewGroup; a plain View here throws ClassCastException.
                ViewGroup child = (ViewGroup) getChildAt(i);
                if (i == 0) {
                    child.measure(MeasureSpec.makeMeasureSpec(width / 2 + offset, MeasureSpec.EXACTLY)
                            , MeasureSpec.makeMeasureSpec((sizeHeight - offset * 2) * 2 / 3 + offset, MeasureSpec.EXACTLY));
                } else if (i == 1 || i == 5) {
                    child.measure(MeasureSpec.makeMeasureSpec(width / 4, MeasureSpec.EXACTLY)
                            , MeasureSpec.makeMeasureSpec(height / 2, MeasureSpec.EXACTLY));
                } else if (i == 2) {
                    // Child 2 keeps this view's whole height spec, so it can run the full height
                    // beside the other columns.
                    child.measure(MeasureSpec.makeMeasureSpec(width / 4, MeasureSpec.EXACTLY)
                            , heightMeasureSpec);
                } else if (i == 3 || i == 4) {
                    child.measure(MeasureSpec.makeMeasureSpec(width / 4, MeasureSpec.EXACTLY)
                            , MeasureSpec.makeMeasureSpec(((sizeHeight - offset * 2) / 3), MeasureSpec.EXACTLY));
                }
            }
        } else {
            // Children keep the sizes measureChildren gave them.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

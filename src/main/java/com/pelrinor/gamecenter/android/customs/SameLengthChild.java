/*
 * Makes every child as wide as the widest and as tall as the tallest after normal LinearLayout
 * measuring, then reports its width as the child count times that width. For example, children of
 * 40x20 and 60x10 both become 60x20, and the view measures 120x20. Padding and margins are not
 * included in the reported size.
 */
package com.pelrinor.gamecenter.android.customs;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class SameLengthChild extends LinearLayout {
    public SameLengthChild(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int maxWidth = 0;
        int maxHeight = 0;
        //计算最长边
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(count * maxWidth, maxHeight);
    }
}

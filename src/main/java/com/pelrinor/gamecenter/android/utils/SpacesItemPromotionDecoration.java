package com.pelrinor.gamecenter.android.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.helps.LogHelp;

/**
 * 该类，针对横版排列的格式：
 * 3
 * 1 5
 * 2 6
 * 4 9
 * 7 10
 * 8
 */

public class SpacesItemPromotionDecoration extends RecyclerView.ItemDecoration {
    private int spaceH;//间距
    private int spaceV;//间距
    private int spanCount;//一行横着排列多少个

    /**
     * spanCount is only logged; the left-edge rule below assumes six items per column cycle.
     */
    public SpacesItemPromotionDecoration(Context context, int spanCount) {
        this.spaceH = context.getResources().getDimensionPixelOffset(R.dimen.cp_5);
        this.spaceV = context.getResources().getDimensionPixelOffset(R.dimen.cp_15);
        this.spanCount = spanCount;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets right and bottom gaps; only column starters also get a left gap, so
        // inner columns are never doubly spaced.
        outRect.right = spaceH;
        outRect.bottom = spaceV;

        int position = parent.getChildLayoutPosition(view);
        LogHelp.i("SpacesItemDecoration:" + position + "; spanCount:" + spanCount);
        //第一列的left 开始padding 设置
        if (position == 0) {
            outRect.left = spaceH;
        } else if ((position - 1) % 6 == 0) {
            outRect.left = spaceH;
        } else {
            outRect.left = 0;
        }

        //第一行 top:spaceH
        if (position == 0) {
            outRect.top = spaceH;
        } else {
            outRect.top = 0;
        }
    }

}

package com.pelrinor.gamecenter.android.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * @desc 该类，针对线性竖版排列的格式：
 * 1
 * 2
 * 3
 * 4
 * 5
 * 6
 */

public class SpacesLieanLayoutItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private boolean hasLeftOrRightSpace;

    public SpacesLieanLayoutItemDecoration(Context context, @DimenRes int spaceId) {
        this(context, spaceId,true);
    }

    public SpacesLieanLayoutItemDecoration(Context context, @DimenRes int spaceId, boolean hasLeftOrRightSpace) {
        this.space = context.getResources().getDimensionPixelOffset(spaceId);
        this.hasLeftOrRightSpace = hasLeftOrRightSpace;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // When disabled, the left and right offsets are never written, so they stay as
        // RecyclerView passes them in.
        if (hasLeftOrRightSpace) {
            outRect.left = space;
            outRect.right = space;
        }
        // The bottom gap on every item, plus a top gap only on the first, gives equal spacing
        // between and around items.
        outRect.bottom = space;
        //第一个设置top
        int position = parent.getChildLayoutPosition(view);
        if (position==0){
            outRect.top = space;
        }else{
            outRect.top = 0;
        }
    }
}

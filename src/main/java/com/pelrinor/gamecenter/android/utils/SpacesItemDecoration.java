package com.pelrinor.gamecenter.android.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Equal gaps around and between the cells of a grid with spanCount columns.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int spanCount;

    public SpacesItemDecoration(Context context, @DimenRes int spaceId, int spanCount) {
        // Converted to whole pixels with the fraction dropped.
        this.space = context.getResources().getDimensionPixelOffset(spaceId);
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildLayoutPosition(view);
        int column = position % spanCount;
        // Each column gives up the same share of the gaps, so all cells keep one width.
        outRect.left = space - column * space / spanCount;
        // With space 12 and spanCount 3, columns get left 12, 8, 4 and right 4, 8, 12: each cell
        // loses 16, and each inner gap is 4 + 8 = 12.
        outRect.right = (column + 1) * space / spanCount;
        // Only the first row gets a top gap; each row's bottom gap spaces it from the next by
        // space.
        outRect.top = position < spanCount ? space : 0;
        outRect.bottom = space;
    }
}

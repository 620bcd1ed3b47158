package com.pelrinor.gamecenter.android.customs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView that shows its items as a cover flow (see CoverFlowLayoutManger), drawing the
 * centre item over its neighbours.
 */
public class RecyclerCoverFlow extends RecyclerView {
    private CoverFlowLayoutManger mLayoutManger;

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The setters below forward to this instance, so a layout manager set later would not get
        // them.
        mLayoutManger = new CoverFlowLayoutManger();
        setLayoutManager(mLayoutManger);
        // Without this, getChildDrawingOrder is not used.
        setChildrenDrawingOrderEnabled(true);
    }

    public void setGreyItem(boolean greyItem) {
        mLayoutManger.setGreyItem(greyItem);
    }

    public void setAlphaItem(boolean alphaItem) {
        mLayoutManger.setAlphaItem(alphaItem);
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnSelected onSelected) {
        mLayoutManger.setOnSelectedListener(onSelected);
    }

    public void selectForPosition(int position) {
        mLayoutManger.selectForPosition(position);
    }

    public boolean isAnimation() {
        return mLayoutManger.isAnimation();
    }

    public void resetUnSelected() {
        mLayoutManger.resetUnSelected();
    }

    /**
     * Children sit in position order; the ones left of the centre are drawn first, then the right
     * ones from the far end inwards, then the centre one, so nearer items cover farther ones.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Index of the centre item among the children, which start at the first visible position.
        int center = mLayoutManger.getCenterPosition() - mLayoutManger.getFirstVisiblePosition();
        // When the centre item isn't laid out, plain order is kept.
        if (center < 0 || center >= childCount) {
            return i;
        }
        if (i < center) {
            return i;
        }
        if (i == childCount - 1) {
            return center;
        }
        // For example, 5 children with centre 2 are drawn 0, 1, 4, 3, 2.
        return childCount - 1 - (i - center);
    }
}

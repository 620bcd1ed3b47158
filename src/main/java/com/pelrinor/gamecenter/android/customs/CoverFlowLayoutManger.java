package com.pelrinor.gamecenter.android.customs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Lays the items out in one sideways row that overlaps: the item at the centre is full size and the
 * others shrink, and when asked fade and turn grey, with their distance from it. Scrolling always
 * settles with an item at the centre, which is then the selected one.
 */
public class CoverFlowLayoutManger extends RecyclerView.LayoutManager {
    /**
     * Distance between the centres of two neighbours, as a share of an item's width.
     */
    private static final float INTERVAL_RATIO = 0.6f;
    /**
     * Scale of an item one interval or more from the centre; nearer items scale linearly up to 1.
     */
    private static final float MIN_SCALE = 0.7f;
    /**
     * Milliseconds the settle animation takes.
     */
    private static final int SETTLE_DURATION = 300;

    /**
     * Taken once from position 0 and used for every item, so all items are laid out at that size.
     */
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Scrolled distance in pixels: position p is at the centre when it equals p times the interval.
     */
    private int mOffsetAll;
    /**
     * First position laid out in the last pass, -1 when none could be seen.
     */
    private int mFirstVisible;
    /**
     * The position that shows the selected look, -1 for none.
     */
    private int mSelectPosition = -1;
    private boolean mGreyItem;
    private boolean mAlphaItem;
    private ValueAnimator mAnimation;
    private OnSelected mOnSelected;

    public interface OnSelected {
        void onItemSelected(int position);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, drop every view and go back to the start, so a later list begins at
        // position 0.
        if (getItemCount() <= 0) {
            removeAndRecycleAllViews(recycler);
            mOffsetAll = 0;
            return;
        }
        // Measured only while still 0; a later change in item size is not picked up.
        if (mItemWidth == 0) {
            View first = recycler.getViewForPosition(0);
            addView(first);
            measureChildWithMargins(first, 0, 0);
            mItemWidth = getDecoratedMeasuredWidth(first);
            mItemHeight = getDecoratedMeasuredHeight(first);
            removeAndRecycleView(first, recycler);
        }
        // Keeps the offset in range after the count or width changed, such as a list that shrank
        // while scrolled to its end.
        mOffsetAll = Math.max(0, Math.min(mOffsetAll, getMaxOffset()));
        layoutItems(recycler);
    }

    /**
     * Places the items that can be seen for the current offset; the rest go back to the recycler.
     */
    private void layoutItems(RecyclerView.Recycler recycler) {
        // Detach everything first: each pass re-adds just what can be seen, and the leftover scrap
        // is recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int interval = getInterval();
        // Left edge that puts an item at the centre; for example, 1080 wide with items 400 wide
        // gives 340.
        int centreLeft = (getWidth() - mItemWidth) / 2;
        int top = (getHeight() - mItemHeight) / 2;
        mFirstVisible = -1;
        for (int i = 0; i < getItemCount(); i++) {
            // For example, interval 240 and offset 480: item 2 sits at the centre, item 3 240 px
            // right of it.
            int left = centreLeft + i * interval - mOffsetAll;
            if (left + mItemWidth <= 0 || left >= getWidth()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecorated(view, left, top, left + mItemWidth, top + mItemHeight);
            if (mFirstVisible < 0) {
                mFirstVisible = i;
            }
            // 0 at the centre, 1 at one interval away or farther; 120 px off with interval 240
            // gives 0.5, so scale 0.85 and alpha 0.75.
            float distance = Math.min(1f, Math.abs(left - centreLeft) / (float) interval);
            float scale = 1 - (1 - MIN_SCALE) * distance;
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setAlpha(mAlphaItem ? 1 - 0.5f * distance : 1f);
            // Saturation falls from full colour at the centre to grey one interval away; each item
            // gets a hardware layer to carry the filter.
            if (mGreyItem) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(1 - distance);
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
            // Only the settled position looks selected, not whatever passes the centre.
            view.setSelected(i == mSelectPosition);
        }
        // Copied first, since recycling a view takes it out of the scrap list being walked.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // A touch scroll stops any settle in progress so the two don't fight over the offset; the
        // cancelled settle neither selects nor calls back.
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        // Clamped to the ends, and the consumed part returned tells the RecyclerView an edge was
        // reached; at offset 0, dx -50 consumes 0.
        int offset = Math.max(0, Math.min(mOffsetAll + dx, getMaxOffset()));
        int consumed = offset - mOffsetAll;
        mOffsetAll = offset;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // A drag or fling that ends between two items moves on to the nearer one.
        if (state == RecyclerView.SCROLL_STATE_IDLE && !isAnimation() && getItemCount() > 0) {
            settle(getCenterPosition());
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Uses the settle animation instead of a smooth scroller, so the position is also selected
        // on arrival.
        settle(position);
    }

    /**
     * Animates the position to the centre, then selects it and tells the listener.
     */
    private void settle(final int position) {
        // Out of range positions are ignored: no animation and no callback.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        // From the present offset to the exact one for the position; position 3 with interval 240
        // ends at 720.
        mAnimation = ValueAnimator.ofInt(mOffsetAll, position * getInterval());
        mAnimation.setDuration(SETTLE_DURATION);
        mAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mOffsetAll = (int) animation.getAnimatedValue();
                // Each frame lays out again from the new offset.
                requestLayout();
            }
        });
        mAnimation.addListener(new AnimatorListenerAdapter() {
            // onAnimationEnd also runs after a cancel; this flag keeps a cancelled settle from
            // selecting.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                select(position);
                if (mOnSelected != null) {
                    mOnSelected.onItemSelected(position);
                }
            }
        });
        mAnimation.start();
    }

    private void select(int position) {
        mSelectPosition = position;
        requestLayout();
    }

    /**
     * Puts the position at the centre at once and gives it the selected look.
     */
    public void selectForPosition(int position) {
        // Clamped, so a position past the end centres the last item while the given position is
        // still the selected one. The listener is not called.
        mOffsetAll = Math.max(0, Math.min(position * getInterval(), getMaxOffset()));
        select(position);
    }

    public void resetUnSelected() {
        select(-1);
    }

    public boolean isAnimation() {
        return mAnimation != null && mAnimation.isRunning();
    }

    public int getCenterPosition() {
        // Rounds to the nearest item; offset 350 with interval 240 gives 1.46, so 1.
        return Math.round(mOffsetAll / (float) getInterval());
    }

    public int getFirstVisiblePosition() {
        return mFirstVisible;
    }

    private int getInterval() {
        // At least 1, so dividing by it stays finite before the width is known; width 400 gives
        // 240.
        return Math.max(1, (int) (mItemWidth * INTERVAL_RATIO));
    }

    private int getMaxOffset() {
        // Offset that centres the last item; 0 for one item or none.
        return Math.max(0, (getItemCount() - 1) * getInterval());
    }

    /**
     * Takes effect at the next layout pass.
     */
    public void setGreyItem(boolean greyItem) {
        mGreyItem = greyItem;
    }

    public void setAlphaItem(boolean alphaItem) {
        mAlphaItem = alphaItem;
    }

    /**
     * Called only when a settle animation ends uncancelled, never by selectForPosition.
     */
    public void setOnSelectedListener(OnSelected onSelected) {
        mOnSelected = onSelected;
    }
}

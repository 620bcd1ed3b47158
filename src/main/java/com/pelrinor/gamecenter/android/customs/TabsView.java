/*
 * Builds a row of text tabs from a list of titles, one TextView each, side by side with equal
 * weight. A tap on any tab goes to a single listener with that tab's index, and selection exists
 * only as each child's selected flag, set by setCurrentTab.
 */
package com.pelrinor.gamecenter.android.customs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.R;

/**
 * A row of equal text tabs, one of them selected; a tap reports the tab's position.
 */
public class TabsView extends LinearLayout {
    private OnTabsItemClickListener listener;

    public TabsView(Context context) {
        this(context, null);
    }

    public TabsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Removes the earlier tabs first, so a second call replaces the row rather than adding to it;
     * with no titles the row ends up empty.
     */
    public void setTabs(int selectedIndex, String... titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setBackgroundResource(R.drawable.float_tab_selector);
            tab.setTextColor(getResources().getColorStateList(R.color.float_tab_text));
            // Copies the loop index into a final local, which the anonymous listener needs, so
            // each tab reports its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap before any listener is set does nothing.
                    if (listener != null) {
                        listener.onClick(view, position);
                    }
                }
            });
            // Width 0 with weight 1 splits the row evenly, so with three titles each tab gets a
            // third of the width; the height comes from a dimension resource.
            addView(tab, new LayoutParams(0, getResources().getDimensionPixelSize(R.dimen.cp_40), 1));
        }
        // An index outside 0 to titles.length minus 1 leaves no tab selected.
        setCurrentTab(selectedIndex, false);
    }

    /**
     * Marks the tab at index as selected; the change is shown at once, animate or not.
     */
    public void setCurrentTab(int index, boolean animate) {
        // Clears every other tab's flag in the same pass, so at most one tab is selected at a
        // time.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == index);
        }
    }

    public void setOnTabsItemClickListener(OnTabsItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnTabsItemClickListener {
        void onClick(View view, int position);
    }
}

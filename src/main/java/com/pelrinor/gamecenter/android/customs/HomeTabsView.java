/*
 * Builds a horizontal row of tabs, one inflated item per string resource, and reports taps to a
 * single listener along with the tab's position. setTabs rebuilds the row from scratch and stores
 * each item's index as its view tag. The shared click handler reads that tag back, so the reported
 * index matches the argument order. setCurrentTab marks one item by showing its shadow view and
 * hiding the others, so it only has an effect after setTabs has created the items.
 */
package com.pelrinor.gamecenter.android.customs;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.R;

public class HomeTabsView extends LinearLayout {
    private Context context;
    private OnTabsItemClickListener listener;
    /**
     * Shared by every tab except the first: a fixed width from a dimension and a negative left
     * margin, so each later tab overlaps the one before it by 24 dp.
     */
    private LayoutParams lp;

    public HomeTabsView(Context context) {
        this(context, null);
    }

    public HomeTabsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        this.context = context;
        lp = new LayoutParams((int) getResources().getDimension(R.dimen.size_220), LayoutParams.WRAP_CONTENT);
        // At density 2.0, -24 dp gives -48 + 0.5 = -47.5, which the int cast truncates toward zero
        // to -47.
        lp.setMargins(dpToPx(context, -24), 0, 0, 0);
    }

    public void setTabs(@StringRes int... resIds) {
        // Clearing first makes repeated calls replace the tabs rather than append to them; null or
        // no arguments leave the row empty.
        removeAllViews();
        if (resIds != null) {
            for (int i = 0; i < resIds.length; i++) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_home_tab, null);
                TextView textView = (TextView) itemView.findViewById(R.id.tv_name);
                textView.setText(context.getString(resIds[i]));
                // The first tab keeps its inflated params, so it starts flush with the left edge.
                if (i != 0) {
                    textView.setLayoutParams(lp);
                }
                // This tab is still added and indexed while hidden, so the tabs after it keep
                // their argument positions.
                if (resIds[i] == R.string.game_game) {
                    textView.setVisibility(GONE);
                }
                // The listener field is read only at click time, so setting it after setTabs still
                // works.
                itemView.setTag(i);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            int index = (int) v.getTag();
                            listener.onItmeClick(v, index);
                        }

                    }
                });
                addView(itemView);
            }
        }
    }

    public void setCurrentTab(int index) {
        final int childCount = getChildCount();
        // An out-of-range index, including any index on an empty row, leaves the current marking
        // unchanged.
        if (index < 0 || index >= childCount) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            // Every item layout must contain iv_shadow; otherwise setVisibility would be called on
            // null.
            View view = getChildAt(i).findViewById(R.id.iv_shadow);
            if (i == index) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
        }
    }

    public void setOnTabsItemClickListener(OnTabsItemClickListener listener) {
        this.listener = listener;
    }

    private int dpToPx(Context context, float dp) {

        float scale = context.getResources().getDisplayMetrics().density;
        // 加0.5f是四舍五入
        return (int) (dp * scale + 0.5f);

    }

    public interface OnTabsItemClickListener {
        void onItmeClick(View v, int index);
    }
}

/*
 * Lists layout names from mData and remembers one picked name. A tap on a name stores it, redraws
 * every row so that only the matching row is marked selected, then calls onPick. Subclasses
 * override onPick to act on the pick.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.bases.ObBaseRecyclerAdapter;

/**
 * The saved layouts of the game, of which one may be picked to be overwritten.
 */
public class SaveCurrentKeyAdapter extends ObBaseRecyclerAdapter<String> {
    /**
     * Kept by value, not by position, so it still matches after the list changes; getSelectName
     * ignores it once the name is gone.
     */
    private String selectName;

    public SaveCurrentKeyAdapter(Context context) {
        super(context);
    }

    /**
     * The picked name, or null when none is picked.
     */
    public String getSelectName() {
        // If the list is reloaded without the picked name, this returns null although the field
        // still holds the name.
        return mData != null && mData.contains(selectName) ? selectName : null;
    }

    @Override
    public int convertViewResourceId(int viewType) {
        return R.layout.item_save_current_key;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final String name = mData.get(position);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        tvName.setText(name);
        // equals with a null selectName is false, so no row is marked before the first pick.
        tvName.setSelected(name.equals(selectName));
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectName = name;
                // All rows are redrawn because the previous pick's row must lose its mark too.
                notifyDataSetChanged();
                // Runs after the redraw has been requested, so the new mark is already queued.
                onPick(name);
            }
        });
    }

    /**
     * A name was picked.
     */
    protected void onPick(String name) {
    }
}

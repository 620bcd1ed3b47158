/*
 * Shows each AppInfo in mData as a cell with its icon and label, and always adds one more cell at
 * the end. Positions 0 to n-1 map straight to mData, where n is the data size from the base class.
 * Position n is the add cell, whose tap asks the fragment to load the installed apps. A tap on an
 * app cell hands that AppInfo to the hosting GameHomeOldActivity, so the adapter's context must be
 * that activity.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.GameHomeOldActivity;
import com.pelrinor.gamecenter.android.adapters.bases.ObBaseRecyclerAdapter;
import com.pelrinor.gamecenter.android.bean.AppInfo;
import com.pelrinor.gamecenter.android.fragments.MyFoucusFragment;

/**
 * The old home's game grid: one cell per app, then an "add" cell that opens the app picker.
 */
public class GameCenterMyAdapter extends ObBaseRecyclerAdapter<AppInfo> {
    /**
     * Receives the add cell's tap.
     */
    private MyFoucusFragment mFragment;

    public GameCenterMyAdapter(Context context, MyFoucusFragment fragment) {
        super(context);
        this.mFragment = fragment;
    }

    @Override
    public int getItemCount() {
        // One more cell for the add cell; with three apps the count is 4 and position 3 is the add
        // cell.
        return super.getItemCount() + 1;
    }

    @Override
    public int convertViewResourceId(int viewType) {
        return R.layout.item_game_center_my;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // super.getItemCount() is the data size, so this is the last position; with three apps it
        // is 3.
        if (position == super.getItemCount()) {
            viewHolder.ivIcon.setImageResource(R.mipmap.my_add);
            // Cleared because this holder may have shown an app's name before it was recycled.
            viewHolder.tvName.setText("");
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFragment.loadAllAppInfoByUser();
                }
            });
        } else {
            // Only reached for positions below the data size, so the index stays in range.
            final AppInfo appInfo = mData.get(position);
            viewHolder.ivIcon.setImageDrawable(appInfo.getAppIcon());
            viewHolder.tvName.setText(appInfo.getAppLabel());
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((GameHomeOldActivity) mContext).clickGameAppInfo(appInfo);
                }
            });
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}

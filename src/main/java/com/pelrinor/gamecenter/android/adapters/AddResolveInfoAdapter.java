/*
 * Lists the SelectedResolveInfo entries in mData, loading each app's icon and label through the
 * PackageManager at bind time. The check box only mirrors the entry's selected flag. A tap on the
 * row flips the flag on the entry itself and updates the box in place, so the choice lives in the
 * data and survives rebinding and recycling.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.bases.ObBaseRecyclerAdapter;
import com.pelrinor.gamecenter.android.bean.SelectedResolveInfo;

/**
 * The installed apps to pick games from: icon, name and a check mark; a tap on a row picks or
 * drops that app.
 */
public class AddResolveInfoAdapter extends ObBaseRecyclerAdapter<SelectedResolveInfo> {

    private final PackageManager packageManager;

    public AddResolveInfoAdapter(Context context) {
        super(context);
        // Fetched once here so that binds don't fetch it again.
        packageManager = context.getPackageManager();
    }

    @Override
    public int convertViewResourceId(int viewType) {
        return R.layout.item_add_resolve_info;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final SelectedResolveInfo info = mData.get(position);
        ResolveInfo resolveInfo = info.getResolveInfo();
        // Icon and label are loaded again on every bind, on the UI thread.
        viewHolder.ivIcon.setImageDrawable(resolveInfo.loadIcon(packageManager));
        viewHolder.tvName.setText(resolveInfo.loadLabel(packageManager));
        viewHolder.cbSelected.setChecked(info.isSelected());
        // A fresh listener on each bind captures this row's entry, so a recycled view never
        // toggles the entry it showed before.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setSelected(!info.isSelected());
                // The box is set from the flag rather than toggled, which keeps box and entry
                // equal.
                viewHolder.cbSelected.setChecked(info.isSelected());
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        CheckBox cbSelected;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            cbSelected = itemView.findViewById(R.id.cb_selected);
        }
    }
}

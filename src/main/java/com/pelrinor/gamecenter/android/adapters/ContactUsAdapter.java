/*
 * Shows each Contacts entry in mData as an item, with its picture loaded by URL through
 * GlideHelper. An optional fixed width is pressed onto each new item view when its holder is
 * created, and recycled views keep it.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.bases.ObBaseRecyclerAdapter;
import com.pelrinor.gamecenter.android.bean.Contacts;
import com.pelrinor.gamecenter.android.helps.GlideHelper;

/**
 * The ways to reach the maker, side by side: picture, name and the address or number.
 */
public class ContactUsAdapter extends ObBaseRecyclerAdapter<Contacts> {

    /**
     * Any value not above 0, negatives included, leaves the layout's width alone.
     */
    private final int itemWidth;

    /**
     * @param itemWidth each item's width in px; 0 keeps the layout's own width
     */
    public ContactUsAdapter(Context context, int itemWidth) {
        super(context);
        this.itemWidth = itemWidth;
    }

    @Override
    public int convertViewResourceId(int viewType) {
        return R.layout.item_contact_us;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        if (itemWidth > 0) {
            // Done once per holder rather than per bind, because a recycled view keeps its layout
            // params.
            itemView.getLayoutParams().width = itemWidth;
        }
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Contacts contacts = mData.get(position);
        viewHolder.tvName.setText(contacts.getName());
        viewHolder.tvContent.setText(contacts.getContent());
        GlideHelper.loadImgToViewCenterCrop(mContext, contacts.getIcon(), viewHolder.ivIcon, 0);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvContent;

        ViewHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_icon);
            tvName = itemView.findViewById(R.id.tv_name);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}

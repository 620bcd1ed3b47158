/*
 * Binds the GameCategoryModel.Categories entries in mData to cards with a center-cropped cover and
 * a name. One click listener is set per holder when the holder is created. It reports the holder's
 * current adapter position to the IOnItemClick passed in, and the caller looks up the category
 * itself.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.bases.ObBaseRecyclerAdapter;
import com.pelrinor.gamecenter.android.bean.models.GameCategoryModel;
import com.pelrinor.gamecenter.android.helps.GlideHelper;

/**
 * The category cards of the games tab: cover picture and name; a tap reports the card's position.
 */
public class GamesAdapter extends ObBaseRecyclerAdapter<GameCategoryModel.Categories> {
    /**
     * Must not be null, because clicks call it without a check.
     */
    private IOnItemClick mOnItemClick;

    public GamesAdapter(Context context, IOnItemClick onItemClick) {
        super(context);
        this.mOnItemClick = onItemClick;
    }

    @Override
    public int convertViewResourceId(int viewType) {
        return R.layout.item_games;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        final ViewHolder holder = new ViewHolder(itemView);
        // Set once per holder instead of on each bind; the position is read at tap time, so it
        // stays right after inserts, moves or recycling.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // NO_POSITION occurs while the item is being removed or before layout; such taps
                // are dropped.
                if (position != RecyclerView.NO_POSITION) {
                    mOnItemClick.clickItem(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        GameCategoryModel.Categories categories = mData.get(position);
        GlideHelper.loadImgToViewCenterCrop(mContext, categories.getImg(), viewHolder.ivCover, R.drawable.placeholder_2);
        viewHolder.tvName.setText(categories.getName());
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvName;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }

    /**
     * pos is the adapter position, which is also the index into the data.
     */
    public interface IOnItemClick {
        void clickItem(int pos);
    }
}

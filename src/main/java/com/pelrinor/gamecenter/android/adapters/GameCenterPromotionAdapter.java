/*
 * Fills a grid of image-only cells. Position 0 shows the RecommendModel's extension picture, and
 * each later position shows the background of one hot game, shifted by one. setModel keeps the
 * model for the header and hands its hot list to the base data.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.bases.ObBaseRecyclerAdapter;
import com.pelrinor.gamecenter.android.bean.Game;
import com.pelrinor.gamecenter.android.bean.models.RecommendModel;
import com.pelrinor.gamecenter.android.helps.GlideHelper;

/**
 * The old promotion grid: the extension's picture as a header, then one picture per hot game.
 */
public class GameCenterPromotionAdapter extends ObBaseRecyclerAdapter<Game> {
    /**
     * Source of the header; while it or its extension is null, the header is loaded with a null
     * URL and the placeholder.
     */
    private RecommendModel mModel;

    public GameCenterPromotionAdapter(Context context) {
        super(context);
    }

    /**
     * The caller refreshes the grid afterwards.
     */
    public void setModel(RecommendModel model) {
        this.mModel = model;
        setData(model == null ? null : model.getHot());
    }

    @Override
    public int getItemCount() {
        // Header plus games: with 4 hot games there are 5 cells.
        return super.getItemCount() + 1;
    }

    @Override
    public int convertViewResourceId(int viewType) {
        return R.layout.item_promotion;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType) {
        // No view lookups are needed, since the item view itself is the image.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String url = null;
        if (position == 0) {
            if (mModel != null && mModel.getExtension() != null) {
                url = mModel.getExtension().getIcon();
            }
        } else {
            // Shifted by one past the header: cell 1 shows game 0, and cell 4 shows game 3.
            url = mData.get(position - 1).getBackground();
        }
        // The cast requires the root of item_promotion to be an ImageView.
        GlideHelper.loadImgToViewCenterCrop(mContext, url, (ImageView) holder.itemView, R.drawable.placeholder_2);
    }
}

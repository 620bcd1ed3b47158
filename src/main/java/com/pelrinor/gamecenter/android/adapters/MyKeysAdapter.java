/*
 * Adds rename and delete buttons to each row of the saved-layout list, both handing the row's name
 * to MyKeysViewHolder. On a pick it loads that layout through the holder's float window manager.
 * Selection and highlighting come from SaveCurrentKeyAdapter.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.viewholders.MyKeysViewHolder;

/**
 * The game's saved layouts: the one picked shows on the screen, and each can be renamed or deleted.
 */
public class MyKeysAdapter extends SaveCurrentKeyAdapter {
    private MyKeysViewHolder mHolder;

    public MyKeysAdapter(MyKeysViewHolder holder, Context context) {
        super(context);
        mHolder = holder;
    }

    @Override
    public int convertViewResourceId(int viewType) {
        return R.layout.item_my_keys;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The parent binds the name, the highlight and the pick listener first, so item_my_keys
        // must keep the tv_name view that it looks up.
        super.onBindViewHolder(holder, position);
        // Captured on each bind so both buttons act on this row's name.
        final String name = mData.get(position);
        holder.itemView.findViewById(R.id.btn_rename).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.updateNewName(name, true);
            }
        });
        holder.itemView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHolder.delFileByName(name);
            }
        });
    }

    @Override
    protected void onPick(String name) {
        mHolder.mWindowHelper.mFloatWindowManager.loadTempMapJianWei(name);
    }
}

package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.bases.ObBaseRecyclerAdapter;
import com.pelrinor.gamecenter.android.viewholders.MyKeysViewHolder;

/**
 * The game's saved layouts: a tap shows one on the screen, and each can be renamed or deleted.
 */
public class MyKeysAdapter extends ObBaseRecyclerAdapter<String> {
    private MyKeysViewHolder mHolder;
    private String selectName;

    public MyKeysAdapter(MyKeysViewHolder holder, Context context) {
        super(context);
        mHolder = holder;
    }

    @Override
    public int convertViewResourceId(int viewType) {
        return R.layout.item_my_keys;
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
        tvName.setSelected(name.equals(selectName));
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectName = name;
                notifyDataSetChanged();
                mHolder.mWindowHelper.mFloatWindowManager.loadTempMapJianWei(name);
            }
        });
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
}

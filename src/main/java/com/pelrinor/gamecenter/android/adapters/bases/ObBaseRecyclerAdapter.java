/*
 * Base RecyclerView adapter that inflates each row from a layout chosen per view type and keeps
 * the backing list for subclasses. The final framework onCreateViewHolder asks
 * convertViewResourceId for a layout, inflates it, then hands the view to the subclass overload to
 * wrap in a holder.
 */
package com.pelrinor.gamecenter.android.adapters.bases;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ObBaseRecyclerAdapter<T> extends RecyclerView.Adapter {
    private LayoutInflater mInflater;
    protected Context mContext;
    protected List<T> mData;

    public ObBaseRecyclerAdapter(Context mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the layout params resolve against the
        // RecyclerView while leaving attachment to RecyclerView itself.
        View view = mInflater.inflate(convertViewResourceId(viewType), parent, false);
        return onCreateViewHolder(view, viewType);
    }

    public abstract int convertViewResourceId(int viewType);

    public abstract RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType);

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing shows before setData is called.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Only swaps the reference; it does not notify, so callers must trigger a notify call for the
     * list to redraw.
     */
    public void setData(List<T> mList) {
        this.mData = mList;
    }

    public List<T> getData() {
        return mData;
    }
}

/*
 * Shows one pager page per MapJianWei entry, each a text view with the entry's description. The
 * entry at the index that mPromotionViewHolder.defaultIndex returns gets a fixed default-map text
 * instead, and its title is a fixed string rather than its template name. Four page views are
 * inflated up front and handed out by position modulo four. Since destroyItem leaves views
 * attached, a view is removed from its old parent before being added again.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.viewholders.PromotionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐游戏，地图引导视图适配器
 */
public class ViewPagerPromotionAdapter extends PagerAdapter {
    /**
     * Because pages four apart share one view, more than four live pages at once would make some
     * of them show the same view.
     */
    public static final int MAX_COUNT = 4;
    List<MapJianWei> mData;
    private Context mContext;
    List<View> mAllViews;
    /**
     * Replaces the list without notifying; the pager picks it up only after notifyDataSetChanged.
     */
    public void setmData(List<MapJianWei> mData) {
        this.mData = mData;
    }
    private String defaultTitle,defaultDesip;
    private PromotionViewHolder mPromotionViewHolder;
    public ViewPagerPromotionAdapter(Context mContext, PromotionViewHolder mPromotionViewHolder, List<MapJianWei> mData) {
        this.mData = mData;
        this.mContext=mContext;
        this.mPromotionViewHolder=mPromotionViewHolder;
        defaultDesip=this.mContext.getResources().getString(R.string.current_default_map);
        defaultTitle=this.mContext.getResources().getString(R.string.default_map);
        mAllViews=new ArrayList<>();
        for (int i = 0; i < MAX_COUNT; i++){
            mAllViews.add(LayoutInflater.from(mContext).inflate(R.layout.include_promotion_message,null));
        }
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        int defaultIndex = mPromotionViewHolder.defaultIndex(mData);
        if (position==defaultIndex){
            return defaultTitle;
        }
        return mData.get(position).getTemplateName();
    }

    @Override
    public int getCount() {
        return mData==null?0:mData.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view==object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        //循环复用预先创建的视图
        int index = position % MAX_COUNT;
        View view = mAllViews.get(index);

        //从View中取出父布局
        Object vp =  view.getParent();
        // addView throws IllegalStateException for a view that already has a parent, so the view
        // is detached first. For example, position 5 reuses index 1, whose view may still sit in
        // position 1's page.
        if (vp!=null){
            //从之前父布局中移除自己
            ViewGroup parent = (ViewGroup)vp;
            parent.removeView(view);
        }
        //将自己添加到container视图中去
        container.addView(view);
        String currentStr=mData.get(position).getDescription();
        //如果当前被添加的索引是默认的地图，则展示 这个是当前默认的地图的描述
        if (position == mPromotionViewHolder.defaultIndex(mData)) {
            currentStr = defaultDesip;
        }
        TextView textView=view.findViewById(R.id.tv_msg) ;
        textView.setText(currentStr);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        //视图被复用，不在此移除
    }
}

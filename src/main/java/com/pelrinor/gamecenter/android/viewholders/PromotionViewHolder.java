/*
 * Shows a list of MapJianWei entries as swipeable pages, with a tab strip that follows the pager
 * but does not react to touch. The starting page is the middle entry from defaultIndex. When a
 * page is selected, its entry goes to the float window manager as the temporary mapping: the
 * middle entry itself, and any other entry as a clone. updateDate replaces the entries and moves
 * back to the middle page.
 */
package com.pelrinor.gamecenter.android.viewholders;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import butterknife.BindView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.ViewPagerPromotionAdapter;
import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.helps.window.SmosKeyMapWindowHelper;

import java.util.ArrayList;
import java.util.List;

public class PromotionViewHolder extends BaseVsViewHolder<SmosKeyMapWindowHelper, List<MapJianWei>> implements ViewPager.OnPageChangeListener {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    private ViewPagerPromotionAdapter mAdapter;
    /**
     * The constructor copies the given entries into this list, so later changes to the caller's
     * list do not reach the pager.
     */
    private List<MapJianWei> mList = new ArrayList<>();

    public PromotionViewHolder(SmosKeyMapWindowHelper windowHelpers, ViewStub viewStub, List<MapJianWei> list) {
        super(windowHelpers, viewStub);
        mList.addAll(list);
        mAdapter = new ViewPagerPromotionAdapter(mContext, this, mList);
        viewpager.setAdapter(mAdapter);
        viewpager.setCurrentItem(defaultIndex(mList));
        viewpagertab.setViewPager(viewpager);
        viewpagertab.setOnPageChangeListener(this);
        // 拦截标签栏的触摸事件
        viewpagertab.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.key_map_promotion;
    }

    @Override
    public void updateDate(List<MapJianWei> mapJianWeis) {
        mList.clear();
        mList.addAll(mapJianWeis);
        // The pager is re-attached to the tab strip after the data changes so the tabs are rebuilt
        // for the new entries.
        mAdapter.notifyDataSetChanged();
        viewpager.setCurrentItem(defaultIndex(mapJianWeis));
        viewpagertab.setViewPager(viewpager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {
        LogHelp.i2("onPageSelected:"+position);
        // The update is posted through the handler instead of running inside the page-change
        // callback.
        mWindowHelper.mFloatWindowManager.mContext.mHandler.post(new Runnable() {
            @Override
            public void run() {
                MapJianWei mapJianWei = mList.get(position);
                int current = defaultIndex(mList);
                if (current == position) {
                    //初始化到当前位置
                } else {
                    // Pages other than the middle one hand over a clone, so edits to the temporary
                    // mapping do not change that list element.
                    mapJianWei = mapJianWei.clone();
                }
                mWindowHelper.mFloatWindowManager.updateTempMapJianWei(mapJianWei);
            }
        });
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public int defaultIndex(List<MapJianWei> list) {
        if (list.size() < 1) {
            return 0;
        }
        // This picks the middle page, rounding down: size 5 gives 4>>1 = 2, size 4 gives 3>>1 = 1,
        // and size 1 gives 0. The guard above keeps an empty list at 0 instead of -1>>1 = -1.
        return (list.size() - 1) >> 1;
    }
}

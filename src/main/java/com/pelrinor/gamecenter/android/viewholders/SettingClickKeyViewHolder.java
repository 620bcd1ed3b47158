/*
 * Sets up the settings for one key as a tab strip kept in step with a ViewPager of three mode
 * pages: touch click, linked rocker and linked sliding screen. The key's mode string is turned
 * into a zero-based page index that picks both the starting tab and the starting page. Tapping a
 * tab moves the pager, and a page change moves the tab, both animated. updateKeyValue loads
 * another key into the same views without animation. saveCurrentValue and checkCurrentValueChange
 * call the same adapter method on the visible page and differ only in the flag they pass.
 */
package com.pelrinor.gamecenter.android.viewholders;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.adapters.KeySettingPageAdapter;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.customs.TabsView;
import com.pelrinor.gamecenter.android.helps.window.SmosKeyMapWindowHelper;
import com.pelrinor.gamecenter.android.utils.IntergerParseUtils;

/***
 * 单个键位设置
 */
public class SettingClickKeyViewHolder {
    @BindView(R.id.tv_views)
    TabsView tvViews;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private Context mContext;

    public SettingClickKeyViewHolder(SmosKeyMapWindowHelper windowHelper, View rootView, KeyValue keyValue) {
        mContext = windowHelper.mFloatWindowManager.mContext;
        // The fields must be bound to rootView before any of the views below are used.
        ButterKnife.bind(this, rootView);
        int index = getIndexMode(keyValue);
        tvViews.setTabs(index, mContext.getString(R.string.touch_click), mContext.getString(R.string.link_reocket), mContext.getString(R.string.associated_sliding_screen));
        KeySettingPageAdapter viewPagerAdapter = new KeySettingPageAdapter(mContext, keyValue);
        vpContent.setAdapter(viewPagerAdapter);
        // The false argument jumps straight to the key's page without a scroll animation.
        vpContent.setCurrentItem(index, false);
        // A limit of 3 is at least the number of tabs, so the three pages stay held rather than
        // being rebuilt when the user swipes between them.
        vpContent.setOffscreenPageLimit(3);
        tvViews.setOnTabsItemClickListener(new TabsView.OnTabsItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                // This listener and the page-change listener below keep the tab strip and the
                // pager on the same index.
                vpContent.setCurrentItem(position, true);
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvViews.setCurrentTab(position, true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public void updateKeyValue(KeyValue keyValue) {
        int position = getIndexMode(keyValue);
        tvViews.setCurrentTab(position, false);
        KeySettingPageAdapter adapter = (KeySettingPageAdapter) vpContent.getAdapter();
        // The adapter is refreshed with the new key before the pager moves, so the page it lands
        // on shows the new values.
        adapter.fouceRefreshValue(keyValue);
        vpContent.setCurrentItem(position, false);

    }

    public boolean saveCurrentValue() {
        KeySettingPageAdapter adapter = (KeySettingPageAdapter) vpContent.getAdapter();
        // Passes false as the flag; checkCurrentValueChange makes the same call with true.
        return adapter.saveCurrentItemData(vpContent.getCurrentItem(), false);
    }
    public boolean checkCurrentValueChange() {
        KeySettingPageAdapter adapter = (KeySettingPageAdapter) vpContent.getAdapter();
        return adapter.saveCurrentItemData(vpContent.getCurrentItem(),true);
    }

    /**
     * 获取当前的keyValue的模式
     */
    private int getIndexMode(KeyValue keyValue) {
        /*
         * keyValue.mode 因为从1开始,所以需要我们需要转换成索引--1
         * */
        int intMode = IntergerParseUtils.parseInt(keyValue.getMode(), 1);
        // Modes start at 1, so mode "3" gives index 2. The value 1 is also what is passed to the
        // parser as its default, and that gives index 0.
        return intMode - 1;
    }
}

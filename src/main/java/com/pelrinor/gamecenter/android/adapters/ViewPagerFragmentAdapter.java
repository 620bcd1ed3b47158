/*
 * Supplies a pager with three fixed fragment pages: MyFoucusFragment, PromotionFragment and
 * SettingFragment, in that order. Each fragment is built on its first getItem call and cached in a
 * field, so later calls for that position return the same instance.
 */
package com.pelrinor.gamecenter.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelrinor.gamecenter.android.fragments.MyFoucusFragment;
import com.pelrinor.gamecenter.android.fragments.PromotionFragment;
import com.pelrinor.gamecenter.android.fragments.SettingFragment;

@Deprecated
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private Fragment my;
    private Fragment promotion;
    private Fragment setting;

    public ViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                if (my == null)
                    my = new MyFoucusFragment();
                return my;
            case 1:
                if (promotion == null)
                    promotion = new PromotionFragment();
                return promotion;
            case 2:
                if (setting == null)
                    setting = new SettingFragment();
                return setting;
        }
        // Reached only for positions outside 0-2, which a getCount of 3 keeps the pager from
        // requesting.
        return null;
    }



    @Override
    public int getCount() {
        return 3;
    }
}

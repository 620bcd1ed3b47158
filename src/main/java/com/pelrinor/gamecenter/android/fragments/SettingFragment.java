package com.pelrinor.gamecenter.android.fragments;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.fragments.base.BaseFragment;

/**
 * The old home's settings page; the management tab took its place.
 */
public class SettingFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initView() {
    }
}

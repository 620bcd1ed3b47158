/*
 * Fragment for a download page whose mode (downloading or downloaded) is passed through its
 * arguments by newInstance and read back into type when the view is initialised.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.fragments.base.BaseFragment;

/**
 * 下载页面
 */
public class DownloadPageFragment extends BaseFragment {

    /**
     * Stays 0, the DOWNLOADING value, when no arguments were set.
     */
    private int type = 0;
    @BindView(R.id.ll)
    LinearLayout ll;

    /**
     * 正在下载
     */
    public static final int DOWNLOADING = 0;

    /**
     * 已下载
     */
    public static final int DOWNLOADED = 1;

    public static DownloadPageFragment newInstance(int type) {
        Bundle args = new Bundle();
        // The key must match the one read back in initView.
        args.putInt("download_type", type);
        DownloadPageFragment fragment = new DownloadPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download_page;
    }

    @Override
    public void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("download_type");
        }
    }

}

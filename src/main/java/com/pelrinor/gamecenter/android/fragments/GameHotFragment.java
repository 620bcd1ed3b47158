/*
 * Shows recommended games as pages in a ViewPager with a row of indicator lines beneath it, and
 * handles taps on a game. initView gives the adapter the recommends list and then requests
 * recommendations; both the success and the error callback go through updateRecommendModel, which
 * refills that list, rebuilds the indicators and notifies the adapter. onPageSelected moves the
 * selected indicator using currentPageIndex, which updateRecommendModel resets to 0. A tapped game
 * is opened only when it is installed, Bluetooth is enabled and the handle validation state is 2;
 * otherwise a toast or a dialog is shown.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.GameHomeActivity;
import com.pelrinor.gamecenter.android.activitys.HandleValidateActivity;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.adapters.GameHotPageAdapter;
import com.pelrinor.gamecenter.android.bean.Extension;
import com.pelrinor.gamecenter.android.bean.Game;
import com.pelrinor.gamecenter.android.bean.Recommend;
import com.pelrinor.gamecenter.android.bean.models.RecommendModel;
import com.pelrinor.gamecenter.android.dialogs.BasicViewDialog;
import com.pelrinor.gamecenter.android.fragments.base.BaseFragment;
import com.pelrinor.gamecenter.android.helps.ToastHelper;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.utils.ApkInstallUtils;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;
import com.pelrinor.gamecenter.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class GameHotFragment extends BaseFragment implements ViewPager.OnPageChangeListener, GameHotPageAdapter.OnItemClickListener {

    @BindView(R.id.vp_content)
    ViewPager vpContent;

    @BindView(R.id.ll_lines)
    LinearLayout llLines;

    /**
     * pager适配器
     */
    private GameHotPageAdapter gameHotPageAdapter;

    /**
     * 推荐数据
     */
    private List<Recommend> recommends;

    /**
     * Page whose indicator line is currently selected; onPageSelected compares it with the new
     * position so that the old line can be deselected.
     */
    private int currentPageIndex;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hot;
    }

    @Override
    public void initView() {
        // updateRecommendModel clears and refills this same instance, which is the one handed to
        // the adapter below.
        recommends = new ArrayList<>();

        gameHotPageAdapter = new GameHotPageAdapter(getContext(), recommends);
        gameHotPageAdapter.setOnItemClickListener(this);
        vpContent.setAdapter(gameHotPageAdapter);
        vpContent.addOnPageChangeListener(this);
        vpContent.setCurrentItem(0);

        ((BaseActivity) Objects.requireNonNull(getActivity())).showLoading();
        OkhttpUtils.request(((BaseActivity) getActivity()).getApiService().recommend(), ((BaseActivity) getActivity()), new ResponseTwoListener<RecommendModel>() {
            @Override
            public void responseErrListener(String errMsg) {
                ((BaseActivity) getActivity()).hideLoading();
                // An error is handled as an empty result, so the pages and indicators are cleared.
                updateRecommendModel(null);
            }

            @Override
            public void responseSucess(RecommendModel baseBean) {
                ((BaseActivity) getActivity()).hideLoading();
                updateRecommendModel(baseBean);
            }
        });
    }

    /**
     * A null model leaves zero pages and no indicators; the model, null included, is also stored
     * on the host activity, which must be a GameHomeActivity.
     */
    private void updateRecommendModel(RecommendModel baseBean) {
        recommends.clear();
        currentPageIndex = 0;
        ((GameHomeActivity) Objects.requireNonNull(getActivity())).recommendModel = baseBean;
        if (baseBean != null) {
            // An empty video or forum URL leaves the previously stored global value untouched.
            String video = baseBean.getVideo_url();
            if (!TextUtils.isEmpty(video))
                GlobalUtils.getInstance().setTeachingVideoUrl(video);
            String forumUrl = baseBean.getForum_url();
            if (!TextUtils.isEmpty(forumUrl))
                GlobalUtils.getInstance().setForumUrl(forumUrl);

            List<Game> hotList = baseBean.getHot();
            Extension extensionGame = baseBean.getExtension();
            // Page 0 gets the whole hot list together with the extension; when there are no hot
            // games but an extension exists, page 0 carries only the extension.
            if (hotList != null && hotList.size() != 0) {
                Recommend first = new Recommend();
                first.setGames(hotList);
                first.setExtension(extensionGame);
                recommends.add(first);
                // Games after the first four are split into further pages of six. Example: 15 hot
                // games give itemSize 11 and pageSize 2; the second page takes indices 4 to 9 and
                // the third takes 10 to 14, the inner loop breaking at index 15.
                if (hotList.size() > 4) {
                    int itemSize = hotList.size() - 4;
                    // Ceiling division, so a partial last chunk still gets its own page.
                    int pageSize = itemSize % 6 == 0 ? itemSize / 6 : itemSize / 6 + 1;
                    for (int i = 0; i < pageSize; i++) {
                        Recommend itemRecommend = new Recommend();
                        List<Game> games = new ArrayList<>();
                        for (int i1 = i * 6 + 4; i1 < i * 6 + 10; i1++) {
                            // Ends the last, partial page at the end of the list.
                            if (i1 == hotList.size()) {
                                break;
                            }
                            games.add(hotList.get(i1));
                            itemRecommend.setGames(games);
                        }
                        recommends.add(itemRecommend);
                    }
                }
            } else if (extensionGame != null) {
                Recommend first = new Recommend();
                first.setExtension(extensionGame);
                recommends.add(first);
            }
        }
        // Indicators are rebuilt before the adapter is notified, one line per entry in recommends.
        addLinesView();
        gameHotPageAdapter.notifyDataSetChanged();
    }

    private void addLinesView() {
        // Old lines are removed first so that repeated updates do not pile up indicators.
        llLines.removeAllViews();
        for (int i = 0; i < recommends.size(); i++) {
            // Each call inflates one line into llLines; the first page uses its own layout.
            View view = View.inflate(getContext(), i == 0 ? R.layout.includ_line_first : R.layout.includ_line, llLines);
            if (i == 0)
                view.setSelected(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The children of llLines are indexed by page, in the order addLinesView created them.
        if (currentPageIndex != position) {
            llLines.getChildAt(currentPageIndex).setSelected(false);
            llLines.getChildAt(position).setSelected(true);
            currentPageIndex = position;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(View view, String pkg, String url) {
        // Installed games go through the Bluetooth and validation checks; otherwise a dialog
        // offers the app market.
        boolean applicationAvilible = ApkInstallUtils.isApplicationAvilible(Objects.requireNonNull(getContext()), pkg);
        if (applicationAvilible) {
            if (!GlobalUtils.getInstance().isAnableBle()) {
                ToastUtil.showShortToast(getString(R.string.hint_no_handle_run_game));
                return;
            }
            // 0: 未验证
            if (GlobalUtils.getInstance().getHandleValidaState() == 0) {
                // An unverified handle needs a connected address; the dialog's left button starts
                // HandleValidateActivity with that address, and the game is not opened.
                GameHomeActivity activity = (GameHomeActivity) getActivity();
                String bleAddress = activity.getConnectBleAdress();
                if (TextUtils.isEmpty(bleAddress)) {
                    ToastHelper.shortShow(getContext(), getString(R.string.hint_no_handle_run_game));
                    return;
                }

                BasicViewDialog basicViewDialog = new BasicViewDialog(getActivity(), getString(R.string.tip_handle_not_verified), getString(R.string.immediately_verify), getString(R.string.no_validation), new BasicViewDialog.OnDialogClickListener() {
                    @Override
                    public void onLeftClick() {
                        Intent intent = new Intent(getActivity(), HandleValidateActivity.class);
                        intent.putExtra("address", bleAddress);
                        startActivity(intent);
                    }

                    @Override
                    public void onRightClick() {

                    }
                });
                basicViewDialog.show();
                return;
            }
            // 1: 验证中
            if (GlobalUtils.getInstance().getHandleValidaState() == 1) {
                ToastUtil.showShortToast(getString(R.string.tip_handle_verification));
                return;
            }
            // 2: 已验证
            if (GlobalUtils.getInstance().getHandleValidaState() == 2) {
                // Only state 2 opens the game; a state value other than 0, 1 or 2 falls through
                // and does nothing.
                ApkInstallUtils.openApp(Objects.requireNonNull(getActivity()), pkg);
            }

        } else {
            BasicViewDialog basicViewDialog = new BasicViewDialog(getActivity(), getString(R.string.app_not_download_tip_content), getString(R.string.app_not_download_tip_left), getString(R.string.app_not_download_tip_right), new BasicViewDialog.OnDialogClickListener() {
                @Override
                public void onLeftClick() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Asks the device's app market to show this package; resolveActivity checks
                    // that some activity can handle the URI before starting it, and a toast is
                    // shown otherwise.
                    intent.setData(Uri.parse("market://details?id=" + pkg));
                    if (intent.resolveActivity(Objects.requireNonNull(getActivity()).getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        ToastUtil.showShortToast(getString(R.string.not_marketplace));
                    }
                }

                @Override
                public void onRightClick() {

                }
            });
            basicViewDialog.show();
        }
    }
}

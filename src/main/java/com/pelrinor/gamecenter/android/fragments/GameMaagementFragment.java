/*
 * Builds a management menu from two groups of entries, each showing an icon and a text, and runs
 * the action for the tapped entry. initView fills both groups through updateGroup, which numbers
 * the entries across the groups: the upper one gives positions 0 to 3 and the lower one starts at
 * 4. onClickByPosition then switches on that number. The handle detection, upgrade and light
 * entries need a connected Bluetooth address with Bluetooth enabled, and the validation entry asks
 * the server through checkHandleStatus whether the handle is verified. The product entry fetches
 * its URL from the server before opening it in a web page.
 */
package com.pelrinor.gamecenter.android.fragments;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrinor.gamecenter.android.AppConfig;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.GameHomeActivity;
import com.pelrinor.gamecenter.android.activitys.HandleValidateActivity;
import com.pelrinor.gamecenter.android.activitys.VersionActivity;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.activitys.bases.BaseWebViewActivity;
import com.pelrinor.gamecenter.android.bean.models.HandleValidateModel;
import com.pelrinor.gamecenter.android.bean.models.ManageUrlModel;
import com.pelrinor.gamecenter.android.dialogs.BasicViewDialog;
import com.pelrinor.gamecenter.android.fragments.base.BaseFragment;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.helps.ToastHelper;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;
import com.pelrinor.gamecenter.android.utils.SPUtils;

import java.util.Objects;

public class GameMaagementFragment extends BaseFragment {

    @BindView(R.id.ll_group_up)
    LinearLayout llGroupUp;
    @BindView(R.id.ll_group_down)
    LinearLayout llGroupDown;

    /**
     * Preferences helper that records whether the teaching-video prompt has already been shown.
     */
    private SPUtils spUtils;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_maagement;
    }

    @Override
    public void initView() {
        LogHelp.i("GameMaagementFragment -> initView");
        // The icon and text arrays are parallel: index i of each describes the same entry, in the
        // order of the cases in onClickByPosition.
        int[] resImgs1 = {R.drawable.select_mg_verifi, R.drawable.select_mg_check, R.drawable.select_mg_upgrade, R.drawable.select_mg_setting};
        int[] resTexts1 = {R.string.setting_handle_validation, R.string.setting_manage_user, R.string.setting_up, R.string.setting_light};
        int[] resImgs2 = {R.drawable.select_mg_game, R.drawable.select_mg_update, R.drawable.select_mg_soms, R.drawable.select_mg_contact};
        int[] resTexts2 = {R.string.forum, R.string.setting_set, R.string.setting_pro, R.string.setting_link};
        spUtils = new SPUtils();
        updateGroup(llGroupUp, resImgs1, resTexts1, 0);
        // Starting the lower group at resImgs1.length (4) makes its positions continue after those
        // of the upper group.
        updateGroup(llGroupDown, resImgs2, resTexts2, resImgs1.length);
    }

    /**
     * Only ViewGroup children use an array entry, so any other child views are skipped; the arrays
     * must hold at least as many entries as there are ViewGroup children. Example: in the lower
     * group the second ViewGroup child gets index 1 and position 4 + 1 = 5, the version entry.
     */
    public void updateGroup(ViewGroup groupsLayout, int[] resImgs, int[] resTexts, int firstPosition) {
        int childCount = groupsLayout.getChildCount();
        int itemIndex = 0;
        for (int i = 0; i < childCount; i++) {
            View v = groupsLayout.getChildAt(i);
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                updateByResDrable(vg, getString(resTexts[itemIndex]), resImgs[itemIndex], firstPosition + itemIndex);
                itemIndex++;
            }
        }
    }

    /**
     * Last tapped entry across both groups; it is deselected on the next tap so only one entry
     * shows as selected.
     */
    private View lastSelectedView;

    public void updateByResDrable(ViewGroup group, String text, int imgId, int position) {
        // Each entry layout must contain iv_image and tv_text.
        ImageView ivImage = group.findViewById(R.id.iv_image);
        ivImage.setImageResource(imgId);
        TextView tvText = group.findViewById(R.id.tv_text);
        tvText.setText(text);

        group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is fixed when the listener is created, so no lookup is needed at click
                // time.
                onClickByPosition(v, position);
            }
        });
    }

    private void onClickByPosition(View v, int position) {
        if (lastSelectedView != null)
            lastSelectedView.setSelected(false);
        v.setSelected(true);
        lastSelectedView = v;
        switch (position) {
            case 0://手柄验证
                // The flag defaults to true and is stored as false right after the dialog is
                // shown, so the prompt is not shown again; without a video URL the check runs
                // directly.
                boolean isShowTeachingVideo = spUtils.getBoolean("IS_SHOW_TEACHING_VIDEO", true);
                if (isShowTeachingVideo && !TextUtils.isEmpty(GlobalUtils.getInstance().getTeachingVideoUrl())) {
                    BasicViewDialog basicViewDialog = new BasicViewDialog(getActivity(), getString(R.string.teaching_video_tip), getString(R.string.app_not_download_tip_left), getString(R.string.app_not_download_tip_right), new BasicViewDialog.OnDialogClickListener() {
                        @Override
                        public void onLeftClick() {
                            BaseWebViewActivity.luanchWebActivity(getActivity(), GlobalUtils.getInstance().getTeachingVideoUrl());
                        }

                        @Override
                        public void onRightClick() {
                            // Declining the video goes on to the validation check; the left button
                            // only opens the video.
                            checkHandleStatus();
                        }
                    });
                    basicViewDialog.show();
                    spUtils.put("IS_SHOW_TEACHING_VIDEO", false);
                } else {
                    checkHandleStatus();
                }
                break;
            case 1://手柄检测
                // Cases 1 to 3 share one guard: with no connected address or with Bluetooth
                // disabled they show a toast and return instead of navigating.
                GameHomeActivity activity1 = (GameHomeActivity) getActivity();
                String bleAddress1 = Objects.requireNonNull(activity1).getConnectBleAdress();
                if (TextUtils.isEmpty(bleAddress1) || !GlobalUtils.getInstance().isAnableBle()) {
                    ToastHelper.shortShow(getContext(), getString(R.string.hint_no_handle_detection));
                    return;
                }
                ARouter.getInstance().build("/manager/HandleDetection").navigation();
                break;
            case 2://手柄升级
                GameHomeActivity activity2 = (GameHomeActivity) getActivity();
                String bleAddress2 = Objects.requireNonNull(activity2).getConnectBleAdress();
                if (TextUtils.isEmpty(bleAddress2) || !GlobalUtils.getInstance().isAnableBle()) {
                    ToastHelper.shortShow(getContext(), getString(R.string.hint_no_handle_upgrade));
                    return;
                }
                ARouter.getInstance().build("/manager/HandleUpgrade").navigation();
                break;
            case 3://灯光设置
                GameHomeActivity activity3 = (GameHomeActivity) getActivity();
                String bleAddress3 = Objects.requireNonNull(activity3).getConnectBleAdress();
                if (TextUtils.isEmpty(bleAddress3) || !GlobalUtils.getInstance().isAnableBle()) {
                    ToastHelper.shortShow(getContext(), getString(R.string.hint_no_handle_light_setting));
                    return;
                }
                ARouter.getInstance().build("/manager/LightSetting").navigation();
                break;
            case 4://论坛
                // Prefers the forum URL stored from the recommendation response and falls back to
                // the configured default.
                if (!TextUtils.isEmpty(GlobalUtils.getInstance().getForumUrl())) {
                    BaseWebViewActivity.luanchWebActivity(getActivity(), GlobalUtils.getInstance().getForumUrl());
                } else {
                    BaseWebViewActivity.luanchWebActivity(getActivity(), AppConfig.URL_FORUM);
                }
                break;
            case 5://版本信息
                Intent intentVersion = new Intent(getContext(), VersionActivity.class);
                startActivity(intentVersion);
                break;
            case 6://产品网页
                toSmosManage();
                break;
            case 7://联系我们
                ARouter.getInstance().build("/manager/ContactUs").navigation();
                break;
        }
    }

    /**
     * On error the loading indicator is only hidden; on success the product URL from the response
     * is opened in a web page.
     */
    private void toSmosManage() {
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showLoading();
        OkhttpUtils.request(activity.getApiService().manageUrl(), activity, new ResponseTwoListener<ManageUrlModel>() {
            @Override
            public void responseErrListener(String errMsg) {
                activity.hideLoading();
            }

            @Override
            public void responseSucess(ManageUrlModel baseBean) {
                activity.hideLoading();
                BaseWebViewActivity.luanchWebActivity(activity, baseBean.getProduct());
            }
        });
    }

    /**
     * Reached from the validation entry, either directly or through the teaching-video dialog.
     */
    private void checkHandleStatus() {
        GameHomeActivity activity = (GameHomeActivity) getActivity();
        String bleAddress = activity.getConnectBleAdress();
        if (TextUtils.isEmpty(bleAddress) || !GlobalUtils.getInstance().isAnableBle()) {
            ToastHelper.shortShow(getContext(), getString(R.string.hint_no_handle));
            return;
        }
        activity.showLoading();
        // The server decides validation for this address: a verified handle only shows a toast,
        // otherwise HandleValidateActivity is started with the address.
        OkhttpUtils.request(activity.getApiService().bleHandleValidate(bleAddress), activity, new ResponseTwoListener<HandleValidateModel>() {
            @Override
            public void responseErrListener(String errMsg) {
                activity.hideLoading();
            }

            @Override
            public void responseSucess(HandleValidateModel baseBean) {
                activity.hideLoading();
                if (baseBean.validate()) {//已经验证
                    ToastHelper.shortShow(activity, getString(R.string.handle_validate));
                } else {
                    Intent intent = new Intent(activity, HandleValidateActivity.class);
                    intent.putExtra("address", bleAddress);
                    startActivity(intent);
                }
            }
        });
    }

}

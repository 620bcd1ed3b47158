/*
 * Shows one game fetched from the server and launches it on tap. initView starts the request with
 * the intent's "gameId" extra. On success it keeps the model in game and loads the picture. A tap
 * then checks the model's bundle id: an installed game is opened, and otherwise a dialog offers
 * the store page. Taps before a successful answer do nothing.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.bean.models.GameDetailsModel;
import com.pelrinor.gamecenter.android.dialogs.BasicViewDialog;
import com.pelrinor.gamecenter.android.helps.GlideHelper;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.utils.ApkInstallUtils;
import com.pelrinor.gamecenter.android.utils.ToastUtil;

/**
 * A game of a category, fetched by its id ("gameId"): its picture, which opens the game when it is
 * installed and otherwise offers its page in the app store.
 */
@Route(path = "/game/GameDetails")
public class GameDetailsActivity extends BaseActivity {

    @BindView(R.id.iv_game)
    ImageView ivGame;

    /**
     * Null until the server has answered.
     */
    private GameDetailsModel game;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_details;
    }

    @Override
    public void initView() {
        showLoading();
        // Both callbacks hide the loader. On failure game stays null, so onViewClicked returns at
        // once.
        OkhttpUtils.request(getApiService().gameDetails(getIntent().getStringExtra("gameId")), this, new ResponseTwoListener<GameDetailsModel>() {
            @Override
            public void responseErrListener(String errMsg) {
                hideLoading();
            }

            @Override
            public void responseSucess(GameDetailsModel model) {
                hideLoading();
                game = model;
                // The picture comes from the model's background field, center-cropped, with
                // placeholder_2 as the placeholder.
                GlideHelper.loadImgToViewCenterCrop(GameDetailsActivity.this, model.getBackground(), ivGame, R.drawable.placeholder_2);
            }
        });
    }

    @OnClick(R.id.iv_game)
    public void onViewClicked() {
        if (game == null) {
            return;
        }
        // Final so that the dialog's anonymous listener below can capture it.
        final String pkg = game.getBundle_id();
        if (ApkInstallUtils.isApplicationAvilible(this, pkg)) {
            ApkInstallUtils.openApp(this, pkg);
            return;
        }
        new BasicViewDialog(this, getString(R.string.app_not_download_tip_content), getString(R.string.app_not_download_tip_left), getString(R.string.app_not_download_tip_right), new BasicViewDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                // resolveActivity returns null when no installed app handles the market: URI. In
                // that case a toast is shown, because startActivity would otherwise throw
                // ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    ToastUtil.showShortToast(getString(R.string.not_marketplace));
                }
            }

            // The right button adds no action of its own.
            @Override
            public void onRightClick() {

            }
        }).show();
    }
}

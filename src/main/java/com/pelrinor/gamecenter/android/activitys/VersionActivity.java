/*
 * Shows the installed app version and asks the server whether a newer build exists for the current
 * package type. It then reveals either the update details with a download button or only the
 * current-version block. initView shows a loading indicator and starts the request. The success
 * callback compares the server version with the installed one and keeps the model in mNewVersion
 * only when it is newer. The update click builds a local APK path from that model, hands the
 * download to the download-manager helper, then relabels and disables the button.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.bean.models.VersionModel;
import com.pelrinor.gamecenter.android.helps.FilesHelp;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.utils.ApkInstallUtils;
import com.pelrinor.gamecenter.android.utils.AppInfoUtils;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;

public class VersionActivity extends BaseActivity {
    @BindView(R.id.title_btn_left)
    ImageView titleBtnLeft;
    @BindView(R.id.iv_version)
    ImageView ivVersion;
    @BindView(R.id.tv_new_version)
    TextView tvNewVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_update_message)
    TextView tvUpdateMessage;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.btn_update)
    Button btnUpdate;
    @BindView(R.id.sv_content)
    ScrollView svContent;

    /**
     * Assigned only when the server reports a newer version, and the update click reads it, so it
     * stays null on a failed request or when the app is already current.
     */
    private VersionModel mNewVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_version_new;
    }

    @Override
    public void initView() {
        // Final so the anonymous callback can pass it to isHasNewVersion; until a newer version is
        // found the header shows this installed value.
        final String currentVersionStr = AppInfoUtils.getVersionName(this);
        // The unselected icon state stands for "no update"; only the newer-version branch switches
        // it to selected.
        ivVersion.setSelected(false);
        tvVersion.setText("V" + currentVersionStr);
        showLoading();
        OkhttpUtils.request(getApiService().gameVersion(GlobalUtils.getInstance().getPackageType()), this, new ResponseTwoListener<VersionModel>() {

            @Override
            public void responseErrListener(String errMsg) {
                // A failed request falls back to the same screen as "already latest", and no error
                // text is shown.
                hideLoading();
                showLastVersion();
            }

            @Override
            public void responseSucess(VersionModel baseBean) {
                hideLoading();
                if (baseBean.isHasNewVersion(currentVersionStr)){
                    mNewVersion = baseBean;
                    ivVersion.setSelected(true);
                    tvNewVersion.setText(getString(R.string.find_new_version));
                    // The header switches from the installed version to the server's, so "V1.2.0"
                    // would become "V1.3.0".
                    tvVersion.setText("V" + baseBean.getVersion());
                    tvUpdateMessage.setText(getString(R.string.version_update) + baseBean.getIntro());
                    svContent.setVisibility(View.VISIBLE);
                    llVersion.setVisibility(View.VISIBLE);
                    btnUpdate.setVisibility(View.VISIBLE);
                }else {
                    showLastVersion();
                }
            }
        });
    }

    /**
     * Shows only the version block with the unselected icon. The update message, scroll content
     * and button are left in whatever state the layout gave them.
     */
    private void showLastVersion() {
        ivVersion.setSelected(false);
        llVersion.setVisibility(View.VISIBLE);
    }


    @OnClick({R.id.title_btn_left, R.id.btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.btn_update:
                // The local file is named after the server version, so version "1.3.0" gives
                // "1.3.0.apk" inside a package-specific subfolder resolved by FilesHelp.
                String fileApkName = mNewVersion.getVersion() + ".apk";
                ApkInstallUtils.updataFileByDownloadManager(
                        this,
                        getString(R.string.app_name),
                        mNewVersion.getDownload_url(),
                        FilesHelp.getSmosFileForSubName(FilesHelp.getSubApkFilePath(getPackageName(),
                                fileApkName)));
                // Disabling right after handing off the download stops further taps from starting
                // it again while it runs.
                btnUpdate.setText(getString(R.string.updating));
                btnUpdate.setEnabled(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}

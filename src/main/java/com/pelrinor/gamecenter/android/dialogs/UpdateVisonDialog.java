/*
 * Update prompt sized to 51% by 60% of the display that shows a VersionModel's version and intro
 * and does not close on an outside touch. Confirm passes a download of the APK to ApkInstallUtils.
 * Both buttons then notify the listener and dismiss, and the dismiss override tells the listener
 * after every close, so dismissDialog follows updateCancel or startDownLoad.
 */
package com.pelrinor.gamecenter.android.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.bean.models.VersionModel;
import com.pelrinor.gamecenter.android.helps.FilesHelp;
import com.pelrinor.gamecenter.android.utils.ApkInstallUtils;

public class UpdateVisonDialog extends BaseDialog {

    public static final String TAG = UpdateVisonDialog.class.getSimpleName();

    @BindView(R.id.tv_update_message)
    TextView tvUpdateMessage;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    private VersionModel mVersion;
    private IUpdateListener updateListener;

    public UpdateVisonDialog(Context context, VersionModel apkVersion, IUpdateListener listener) {
        super(context, 0.51f, 0.6f);
        // mVersion must be assigned before initView reads it.
        this.mVersion = apkVersion;
        updateListener = listener;
        setCanceledOnTouchOutside(false);
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_version_new;
    }


    public void initView() {
        // For version "2.1" the remark reads "V2.1新版本".
        tvRemark.setText("V" + mVersion.getVersion() + "新版本");
        tvUpdateMessage.setText("版本更新：\n" + mVersion.getIntro());
    }

    @Override
    public void dismiss() {
        // super runs first, so the dialog is already closed when the listener runs. Dialog.cancel
        // also ends in dismiss, so cancelling reaches this point too.
        super.dismiss();
        if (updateListener != null)
            updateListener.dismissDialog();
    }

    @OnClick({R.id.du_txt_cancel, R.id.du_txt_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.du_txt_cancel:
                if (updateListener != null)
                    updateListener.updateCancel();
                dismiss();
                break;
            case R.id.du_txt_sure:
                // For version "2.1" the file name is "2.1.apk", and it is placed under a path
                // FilesHelp builds from this app's package name.
                String fileApkName = mVersion.getVersion() + ".apk";
                // Passes the app name string, the download URL and the target file to
                // ApkInstallUtils, then reports startDownLoad.
                ApkInstallUtils.updataFileByDownloadManager(getContext(), getContext().getResources().getString(R.string.app_name)
                        , mVersion.getDownload_url()
                        , FilesHelp.getSmosFileForSubName(FilesHelp.getSubApkFilePath(getContext().getPackageName(), fileApkName)));
                if (updateListener != null)
                    updateListener.startDownLoad();
                dismiss();
                break;
        }
    }

    public interface IUpdateListener {
        void updateCancel();

        void startDownLoad();

        void dismissDialog();
    }
}

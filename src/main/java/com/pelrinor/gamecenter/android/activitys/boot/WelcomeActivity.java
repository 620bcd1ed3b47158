/*
 * Runs the launch screen as a chain of steps: overlay permission first, then storage and location
 * permissions, then the usage-access check, and only after those a delayed MSG_DELAY that fires
 * the version request and the advert request side by side. Each of the two branches ORs its own
 * bit into currentStatus. toNext opens GameHomeActivity and finishes only once both
 * STATUS_END_ADVERT and STATUS_END_VERSION are set. The advert branch may first run a per-second
 * countdown on mBaseHandler through MSG_SHOW, and a denied permission ends the process.
 */
package com.pelrinor.gamecenter.android.activitys.boot;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.GameHomeActivity;
import com.pelrinor.gamecenter.android.activitys.JurisdictionRequestDataActivity;
import com.pelrinor.gamecenter.android.activitys.JurisdictionRequestFloatActivity;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.activitys.bases.BaseWebViewActivity;
import com.pelrinor.gamecenter.android.bean.models.AdvertModel;
import com.pelrinor.gamecenter.android.bean.models.VersionModel;
import com.pelrinor.gamecenter.android.dialogs.UpdateVisonDialog;
import com.pelrinor.gamecenter.android.helps.GlideHelper;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.helps.SharedPreferencesHelper;
import com.pelrinor.gamecenter.android.helps.ToastHelper;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.utils.AppInfoUtils;
import com.pelrinor.gamecenter.android.utils.DeleteFileUtil;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;
import com.pelrinor.gamecenter.android.utils.NotchUtils;
import com.pelrinor.gamecenter.android.utils.RunningTaskUtil;
import com.pelrinor.gamecenter.android.utils.ScreenUtils;

import java.io.File;

public class WelcomeActivity extends BaseActivity {
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    public static final int RESULT_ADVERTISING = 0;
    public static final int RESULT_OVERLAY_PERMISSION = 1;
    public static final int RESULT_ACCESSIBILITY = 2;
    /**
     * Bit flags, not a sequence: ADVERT is 2 and VERSION is 4, so currentStatus reaches 6 only
     * when both requests are done, in either order.
     */
    public static final int STATUS_END_ADVERT = 2;
    public static final int STATUS_END_VERSION = 4;
    /**
     * What codes for mBaseHandler: MSG_DELAY starts both requests, and MSG_SHOW carries the
     * seconds left of the advert countdown in arg1.
     */
    public static final int MSG_DELAY = 1;
    public static final int MSG_SHOW = 2;
    @BindView(R.id.iv_holder)
    ImageView ivHolder;
    @BindView(R.id.tv_close)
    TextView tvClose;
    private long mStartTime;
    /**
     * With 0, toRequestNext always computes a delay of zero or less, so MSG_DELAY goes out at
     * once.
     */
    private static final long MIN_SHOW_TIME = 0;
    /**
     * Written from network callbacks, dialog callbacks and clicks, and reset to 0 each time
     * MSG_DELAY is handled.
     */
    public volatile int currentStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initView() {
        // Start point for the minimum-show calculation in toRequestNext.
        mStartTime = System.currentTimeMillis();
        initBaseHandle();
        // requesPerssion returns false when it has just launched the overlay request screen; the
        // storage request then waits until onActivityResult sees that screen's result.
        if (requesPerssion()) {
            requestWrite();
        }
        ScreenUtils.getResolution(this);
        if (NotchUtils.huaweiHasNotchInScreen(this) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            int notchStatusBarheight = 0;
            // Looks up the system status bar height by resource name; if the lookup fails the id
            // is 0 and the height stays 0, so no notch resolution is recorded.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                notchStatusBarheight = getResources().getDimensionPixelSize(resourceId);
            }
            if (0<notchStatusBarheight){
                ScreenUtils.getNotchResolution(this,notchStatusBarheight);
            }
            // Only element 1 of the returned array is used, and only when the array has at least
            // two entries and that value is positive.
            int[] notch = NotchUtils.huaweiGetNotchSize(this);
            if (notch.length > 1 && notch[1]>0) {
                GlobalUtils.getInstance().setNotchSize(notch[1]);
            }
        }
        // The smos directory under external storage is removed on every launch.
        DeleteFileUtil.deleteDirectory(Environment.getExternalStorageDirectory().toString() + File.separator + "smos");
    }

    @Override
    protected void hideWindowBackage() {
    }

    private boolean requesPerssion() {
        // Overlays need a runtime grant only from Android M on; below that the check passes
        // straight through.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getApplicationContext())) {
            Intent intent = new Intent(this, JurisdictionRequestFloatActivity.class);
            startActivityForResult(intent, RESULT_OVERLAY_PERMISSION);
            return false;
        }
        return true;
    }

    private void requestWrite() {
        // Both permissions go through BaseActivity.verifyPermission in one request, with
        // R.string.open_sd_perssion as the message.
        verifyPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION}, getString(R.string.open_sd_perssion));
    }

    @Override
    public void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        if (msg.what == MSG_DELAY) {//发送请求开始
            // Clears both bits so the two requests below start fresh; they run side by side and
            // may finish in any order.
            currentStatus = 0;
            OkhttpUtils.request(getApiService().gameVersion(GlobalUtils.getInstance().getPackageType()), this, false, new ResponseTwoListener<VersionModel>() {
                @Override
                public void responseErrListener(String errMsg) {
                    // A failed version check does not block startup: its bit is set as if the
                    // check had finished.
                    currentStatus = currentStatus | STATUS_END_VERSION;//版本号更新为最终状态
                    toNext();
                }

                @Override
                public void responseSucess(VersionModel baseBean) {//此处before的比较 而不是当前的
                    // keyDownloadVersion holds the version last offered in the update dialog, and
                    // the installed version name is used only when nothing was stored yet. Once a
                    // version has been offered, the server's version is compared against that one
                    // instead of the installed one.
                    String versionStr = SharedPreferencesHelper.getString(WelcomeActivity.this, "keyDownloadVersion", "");
                    if (TextUtils.isEmpty(versionStr)) {
                        versionStr = AppInfoUtils.getVersionName(WelcomeActivity.this);
                    }
                    boolean hasNewVersion = baseBean.isHasNewVersion(versionStr);
                    if (hasNewVersion) {
                        // Every dialog outcome sets the version bit but does not call toNext
                        // itself; moving on then depends on the advert branch calling toNext after
                        // this.
                        UpdateVisonDialog.IUpdateListener listener = new UpdateVisonDialog.IUpdateListener() {
                            @Override
                            public void updateCancel() {
                                currentStatus = currentStatus | STATUS_END_VERSION;
                            }

                            @Override
                            public void dismissDialog() {
                                currentStatus = currentStatus | STATUS_END_VERSION;
                            }

                            @Override
                            public void startDownLoad() {
                                currentStatus = currentStatus | STATUS_END_VERSION;
                            }
                        };
                        UpdateVisonDialog dialog = new UpdateVisonDialog(WelcomeActivity.this, baseBean, listener);
                        dialog.show();
                        // Saved right after showing, so the next launch compares against this
                        // offered version.
                        SharedPreferencesHelper.putString(WelcomeActivity.this, "keyDownloadVersion", baseBean.getVersion());
                    } else {
                        currentStatus = currentStatus | STATUS_END_VERSION;
                        toNext();
                    }
                }
            });
            OkhttpUtils.request(getApiService().advert(), this, false, new ResponseTwoListener<AdvertModel>() {
                @Override
                public void responseErrListener(String errMsg) {
                    // On advert failure the close text switches to the start label and is shown,
                    // and the advert bit is set right away.
                    tvClose.setText(getString(R.string.start_experience));
                    tvClose.setVisibility(View.VISIBLE);
                    currentStatus = currentStatus | STATUS_END_ADVERT;
                    toNext();
                }

                @Override
                public void responseSucess(AdvertModel baseBean) {
                    onSuccess(baseBean);
                }
            });
        } else if (msg.what == MSG_SHOW) {
            // Countdown: arg1 is the seconds still to show. For example, arg1 3 shows 3, then 2
            // and 1 a second apart, and the message carrying 0 ends the advert about 3 seconds
            // after the first.
            int oldTime = msg.arg1;
            if (oldTime > 0) {
                tvClose.setVisibility(View.VISIBLE);
                tvClose.setText(String.format(getString(R.string.hint_close), oldTime));
                Message msgAgain = mBaseHandler.obtainMessage();
                msgAgain.what = MSG_SHOW;
                // Pre-decrement, so the next message carries one second less.
                msgAgain.arg1 = --oldTime;
                mBaseHandler.sendMessageDelayed(msgAgain, 1000);
            } else {
                tvClose.setText(getString(R.string.start_experience));
                currentStatus = currentStatus | STATUS_END_ADVERT;
                toNext();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending start and countdown messages so none of them runs after the activity is
        // gone.
        if (null != mBaseHandler) {
            mBaseHandler.removeMessages(WelcomeActivity.MSG_DELAY);
            mBaseHandler.removeMessages(WelcomeActivity.MSG_SHOW);
        }
    }

    private void toNext() {
        // Both bits must be set; whichever branch finishes second is the one that navigates, and
        // finish takes this screen off the back stack.
        if ((currentStatus & STATUS_END_ADVERT) == STATUS_END_ADVERT && (currentStatus & STATUS_END_VERSION) == STATUS_END_VERSION) {
            Intent intent = new Intent(this, GameHomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void dealCancelPermission() {
        Toast.makeText(this, R.string.denied_permission, Toast.LENGTH_SHORT).show();
        finish();
        // Ends the whole process after finishing, so no later step of the chain runs.
        System.exit(0);
    }

    @Override
    protected void finallyDeniedPermission() {
        super.finallyDeniedPermission();
        dealCancelPermission();
    }

    @Override
    protected void finallyRequestedPermission() {
        super.finallyRequestedPermission();
        // isFirst true means the request screen may still be opened once.
        requestAccessiblity(true);
    }

    private void requestAccessiblity(boolean isFirst) {
        // When isNoSwitch reports true, the first pass opens the request screen, and the second
        // pass, after its result, only toasts and continues; when false, startup continues, with a
        // toast only after returning from that screen.
        if (RunningTaskUtil.isNoSwitch(this)) {
            if (isFirst) {
                openUsageSettings();
            } else {
                ToastHelper.longShow(this, getString(R.string.not_open_smos_use_date));
                toRequestNext();
            }
        } else {
            if (!isFirst) {
                ToastHelper.longShow(this, getString(R.string.smos_open_use_date));
            }
            toRequestNext();
        }
    }

    /**
     * 打开使用情况手机设置页面
     */
    public void openUsageSettings() {
        // Any Throwable from starting the activity only shows a toast.
        try {
            Intent intent = new Intent(this, JurisdictionRequestDataActivity.class);
            startActivityForResult(intent, RESULT_ACCESSIBILITY);
        } catch (Throwable e) {
            Toast.makeText(this, R.string.not_auto_open, Toast.LENGTH_SHORT).show();
        }
    }

    private void toRequestNext() {
        long endTime = System.currentTimeMillis();
        long timeStamp = endTime - mStartTime;
        // Negative when the screen has been up longer than MIN_SHOW_TIME, and Handler treats a
        // negative delay as zero. For example, 400 ms elapsed gives -400, so MSG_DELAY is handled
        // at once.
        long leftTime = MIN_SHOW_TIME - timeStamp;
        leftTime = leftTime > 1000 ? 1000 : leftTime;//最多延迟一秒
        mBaseHandler.sendEmptyMessageDelayed(MSG_DELAY, leftTime);
    }

    @OnClick({R.id.iv_holder, R.id.tv_close})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_holder) {
            // The tag holds the click-through URL set in onSuccess.
            String url = (String) view.getTag();
            if (!TextUtils.isEmpty(url)) {
                tvClose.setText(getString(R.string.start_experience));
                // Stops the countdown without setting the advert bit, so after returning from the
                // web page the user goes on by tapping tv_close.
                mBaseHandler.removeMessages(MSG_SHOW);
                BaseWebViewActivity.luanchWebActivity(this, url);
            }
        } else if (id == R.id.tv_close) {
            // Skipping the advert sets its bit at once; if the version check is still open,
            // nothing happens until that also finishes.
            currentStatus = currentStatus | STATUS_END_ADVERT;
            toNext();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RESULT_ADVERTISING:
                break;
            // Re-checks the overlay grant; if it is still missing, the request screen is launched
            // again, so this repeats until the grant is given.
            case RESULT_OVERLAY_PERMISSION:
                //是否获取文件读取的权限
                if (requesPerssion()) {
                    requestWrite();
                }
                break;
            case RESULT_ACCESSIBILITY:
                // isFirst false: report the result and continue rather than reopening the screen.
                requestAccessiblity(false);
                break;
            default:
        }
    }

    public void onSuccess(AdvertModel bean) {
        LogHelp.i("receive:" + JSON.toJSONString(bean));
        String url = bean.getImg();
        if (TextUtils.isEmpty(url)) {//为空就关闭
            tvClose.setText(getString(R.string.start_experience));
            tvClose.setVisibility(View.VISIBLE);
            currentStatus = currentStatus | STATUS_END_ADVERT;
            toNext();
        } else {
            if ("http://www.baidu.com".equals(url)) {
                url = "https://goss.veer.com/creative/vcg/veer/800water/veer-307487922.jpg";
            }
            GlideHelper.loadImgToViewCenterCrop(this, url, ivHolder, 0);
            // time is a number of seconds as text; anything unparseable, including null, keeps the
            // default of 5.
            String time = bean.getTime();
            int showInt = 5;
            try {
                showInt = Integer.parseInt(time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Read by onViewClicked. The picture comes from getImg, while the click target comes
            // from getUrl.
            ivHolder.setTag(bean.getUrl());
            Message msg = mBaseHandler.obtainMessage();
            msg.what = MSG_SHOW;
            msg.arg1 = showInt;
            // Sent without delay to start the countdown; if showInt is 0 or less, the first
            // message already ends the advert.
            mBaseHandler.sendMessage(msg);
        }
    }
}

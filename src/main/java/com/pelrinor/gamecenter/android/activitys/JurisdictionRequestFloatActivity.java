/*
 * Shows a prompt to let this app draw over other apps, with a skip button disabled during a
 * 30-second countdown. The countdown runs on self-reposting handler messages and is cancelled in
 * onDestroy. The open button goes to the overlay permission screen for this package. On return the
 * permission is checked after 500 ms, and the activity finishes only if it is now granted. The
 * check uses Settings.canDrawOverlays on Android M and later, and falls back to a reflective
 * AppOpsManager checkOp call when that reports false or the platform is older.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.helps.ToastHelper;

import java.lang.reflect.Method;

public class JurisdictionRequestFloatActivity extends BaseActivity {


    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_pass)
    TextView tvPass;

    public static final int DELAY_TIME = 1000;
    public static final int MSG_WHAT_NEXT = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jurisdiction_request_float;
    }

    @Override
    public void initView() {
        initBaseHandle();
        Message msg = mBaseHandler.obtainMessage();
        msg.what = MSG_WHAT_NEXT;
        // Starts the countdown at 30. Each message shows the remaining seconds and reposts itself
        // one second later with one less, until 0 re-enables the button.
        msg.arg1 = 30;
        mBaseHandler.sendMessage(msg);
    }

    @Override
    public void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        if (msg.what == MSG_WHAT_NEXT) {
            int time = msg.arg1;
            if (time > 0) {
                tvPass.setText(String.format(getString(R.string.pass_count), time));
                tvPass.setEnabled(false);

                Message newMsg = mBaseHandler.obtainMessage();
                newMsg.what = MSG_WHAT_NEXT;
                newMsg.arg1 = time - 1;
                mBaseHandler.sendMessageDelayed(newMsg, DELAY_TIME);
            } else {
                tvPass.setText(getString(R.string.pass));
                tvPass.setEnabled(true);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending countdown message so the chain ends with the activity.
        if (mBaseHandler != null) {
            mBaseHandler.removeMessages(MSG_WHAT_NEXT);
        }
    }


    @OnClick({R.id.tv_open, R.id.tv_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open:
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                // The package URI opens the settings page for this app; request code 1 is matched
                // in onActivityResult.
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_pass:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // The result code is ignored and the permission is read directly, 500 ms after
            // returning.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (requesPerssion()) {
                        finish();
                    } else {
                        ToastHelper.longShow(JurisdictionRequestFloatActivity.this, getString(R.string.open_float_window));
                    }
                }
            }, 500);
        }
    }

    private boolean requesPerssion() {
        return isCanDrawOverlays();
    }


    public boolean isCanDrawOverlays() {
        boolean result = false;
        // Settings.canDrawOverlays exists only from API 23, so older releases go straight to the
        // app-ops check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            result = Settings.canDrawOverlays(this.getApplicationContext());
        }
        // A false answer is checked again through app ops, so either source reporting allowed
        // gives true.
        if (!result) {
            result = getAppOps(this.getApplicationContext());
        }
        return result;
    }

    /**
     * Calls AppOpsManager.checkOp(int, int, String) by reflection and returns true only for
     * MODE_ALLOWED. A missing service or any exception gives false.
     */
    public boolean getAppOps(Context context) {
        try {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            if (object == null)
                return false;
            Class appOpsClass = object.getClass();
            Class[] parameterTypes = new Class[3];
            parameterTypes[0] = Integer.TYPE;
            parameterTypes[1] = Integer.TYPE;
            parameterTypes[2] = String.class;
            Method method = appOpsClass.getMethod("checkOp", parameterTypes);
            if (method == null)
                return false;
            // 24 is the system-alert-window app op
            Object[] args = new Object[3];
            args[0] = Integer.valueOf(24);
            // Outside an incoming binder transaction, getCallingUid returns the caller's own uid;
            // together with the package name, this identifies this app.
            args[1] = Integer.valueOf(Binder.getCallingUid());
            args[2] = context.getPackageName();
            int mode = (Integer) method.invoke(object, args);
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}

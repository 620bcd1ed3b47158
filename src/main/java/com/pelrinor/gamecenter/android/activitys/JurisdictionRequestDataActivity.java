/*
 * Shows a prompt to grant usage access, with a skip button that stays disabled during a 30-second
 * countdown. initView posts the first countdown message; handleBaseMessage then reposts itself
 * once a second with one less and re-enables the button at zero. onDestroy removes any pending
 * message. After the user opens the settings screen and returns, the activity finishes unless
 * RunningTaskUtil.isNoSwitch still returns true.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.content.Intent;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.helps.ToastHelper;
import com.pelrinor.gamecenter.android.utils.RunningTaskUtil;

public class JurisdictionRequestDataActivity extends BaseActivity {


    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_pass)
    TextView tvPass;

    public static final int DELAY_TIME = 1000;
    public static final int MSG_WHAT_NEXT = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jurisdiction_request_data;
    }

    @Override
    public void initView() {
        initBaseHandle();
        Message msg = mBaseHandler.obtainMessage();
        msg.what = MSG_WHAT_NEXT;
        // The countdown starts at 30 and is shown at once: 30, 29, down to 1, one second apart.
        // The button re-enables about 30 s after start.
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
        // Removing MSG_WHAT_NEXT ends the self-reposting chain along with the activity.
        if (mBaseHandler != null) {
            mBaseHandler.removeMessages(MSG_WHAT_NEXT);
        }
    }


    @OnClick({R.id.tv_open, R.id.tv_pass})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_open:
                Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                // Request code 2 marks the return from the usage access settings in
                // onActivityResult.
                startActivityForResult(intent, 2);
                break;
            case R.id.tv_pass:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            // The result code is not used; the grant is checked directly. While isNoSwitch is true
            // the screen stays open and shows a hint.
            if (RunningTaskUtil.isNoSwitch(this)) {
                ToastHelper.longShow(this, getString(R.string.open_use_data_hint));
            } else {
                finish();
            }
        }
    }
}

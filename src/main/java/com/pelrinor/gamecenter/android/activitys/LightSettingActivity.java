/*
 * Reads and adjusts three LED levels on the handle through SmosService. After binding, the
 * activity registers a callback and requests the current LED values repeatedly, until a reply
 * arrives or five requests go unanswered. The reply is posted to the handler, which hides the
 * loading view and sets the three seek bars. The apply and preview buttons send the seek bar
 * positions with an apply flag. Any link state update closes the screen, and onDestroy removes the
 * callback and unbinds.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrinor.gamecenter.android.IMyAidlInterfaceMapValueCallBack;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.bean.IMyAidlInterface;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;
import com.pelrinor.gamecenter.android.services.SmosService;
import com.pelrinor.gamecenter.android.utils.BytesToHexStrUtils;
import com.pelrinor.gamecenter.android.utils.LogUtils;

@Route(path = "/manager/LightSetting")
public class LightSettingActivity extends BaseActivity {

    @BindView(R.id.seekbar_left)
    SeekBar sbLeft;
    @BindView(R.id.seekbar_center)
    SeekBar sbCenter;
    @BindView(R.id.seekbar_right)
    SeekBar sbRight;
    /**
     * Parsed LED reply; entries 1 to 3 are the left, centre and right levels.
     */
    private int[] values;

    private IMyAidlInterface mMyAidlInterface;
    private boolean isBindService = false;
    /**
     * Set by the callback on the first LED reply; it stops the request loop.
     */
    private boolean isStartSendSuccess = false;
    /**
     * Number of LED requests sent so far without a reply.
     */
    private int timeoutCount;


    private IMyAidlInterfaceMapValueCallBack iMyAidlInterfaceMapValueCallBack = new IMyAidlInterfaceMapValueCallBack() {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void callBackByHandlerKey(byte[] values) throws RemoteException {
            // Only LED replies (first byte of magnitude GET_LED) carry LED values; the values sit
            // at indexes 1 to 3.
            if (Math.abs(values[0]) == ByteCreateHelp.GET_LED) {
                isStartSendSuccess = true;
                // The reply bytes go through a hex string into the int array the handler reads.
                // Message 0 then updates the seek bars.
                char[] rs = BytesToHexStrUtils.bytesToHexstr(values);
                LightSettingActivity.this.values = BytesToHexStrUtils.HextoInts(String.valueOf(rs));
                mBaseHandler.sendEmptyMessage(0);
                LogUtils.d("lv-","左："+LightSettingActivity.this.values[1]+"；中："+LightSettingActivity.this.values[2]+";右："+LightSettingActivity.this.values[3]);
            }
        }

        @Override
        public void updateValue(int state) throws RemoteException {
            // Every state value, not only a disconnect, posts message 1, which closes the screen.
            mBaseHandler.sendEmptyMessage(1);
        }

    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mMyAidlInterface = IMyAidlInterface.Stub.asInterface(service);
            try {
                mMyAidlInterface.addMapValueCallBack(iMyAidlInterfaceMapValueCallBack);
                // request the LED values again every 3 s until they arrive, at most 5 times
                mBaseHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isStartSendSuccess) {
                            timeoutCount = 0;
                            return;
                        }

                        if (timeoutCount == 5) {
                            timeoutCount = 0;
                            hideLoading();
                            return;
                        }
                        timeoutCount++;
                        try {
                            mMyAidlInterface.sendBleData(ByteCreateHelp.createGetLEDValue());
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                        mBaseHandler.postDelayed(this, 3000);
                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Unregisters the callback and drops the interface, then finishes on the UI thread.
            removeMapValueCallBack();
            mMyAidlInterface = null;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_light_setting;
    }

    @Override
    public void initView() {
        initBaseHandle();
        // The loading view stays until an LED reply, the retry limit or a state update hides it.
        showLoading();
        Intent intent = new Intent(this, SmosService.class);
        isBindService = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    @OnClick({R.id.title_btn_left, R.id.tv_apply, R.id.tv_preview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.tv_apply:
                setValue(true);
                break;
            case R.id.tv_preview:
                setValue(false);
                break;
        }
    }

    /**
     * Reads the three seek bars and sends them with isApply true for Apply and false for Preview.
     * It needs mMyAidlInterface, which is set only once the service has connected.
     */
    private void setValue(boolean isApply) {
        int progressLeft = sbLeft.getProgress();
        int progressCenter = sbCenter.getProgress();
        int progressRight = sbRight.getProgress();
        LogUtils.d("lv-","左："+progressLeft+"；中："+progressCenter+";右："+progressRight);
        try {
            mMyAidlInterface.sendBleData(ByteCreateHelp.createAdjustLEDDisplay(progressLeft, progressCenter, progressRight, isApply));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        if (msg.what == 0) {
            hideLoading();
            // The seek bars are set only once a reply has been parsed.
            if (values != null && values.length > 0) {
                sbLeft.setProgress(values[1]);
                sbCenter.setProgress(values[2]);
                sbRight.setProgress(values[3]);
            }
        } else if (msg.what == 1) {
            hideLoading();
            removeMapValueCallBack();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The callback is removed while the interface is still held, then the binding is released
        // if bindService succeeded.
        removeMapValueCallBack();
        if (isBindService) {
            unbindService(serviceConnection);
        }
    }

    private void removeMapValueCallBack() {
        if (mMyAidlInterface != null) {
            try {
                mMyAidlInterface.removeMapValueCallBack(iMyAidlInterfaceMapValueCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Walks a handle through a fixed sequence of input checks and then registers it with the server.
 * The activity binds SmosService, registers a callback and sends a mode switch to the handle. Each
 * input report the callback receives is tested against the step at index in
 * Constant.VALIDATE_VALUE; passing a step advances index and posts a message that loads the next
 * prompt image. The right stick step ends in endValidate, whose server reply either stores the
 * handle's address and closes the screen or rewinds to that step. finish sends the mode switch
 * back while the interface is held, and onDestroy drops the callback and unbinds.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Point;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.pelrinor.gamecenter.android.IMyAidlInterfaceMapValueCallBack;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.bean.HandleActivate;
import com.pelrinor.gamecenter.android.bean.IMyAidlInterface;
import com.pelrinor.gamecenter.android.bean.models.HandleActivateModel;
import com.pelrinor.gamecenter.android.constant.Constant;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;
import com.pelrinor.gamecenter.android.helps.GlideHelper;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.helps.ToastHelper;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.services.SmosService;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;
import com.pelrinor.gamecenter.android.utils.SPUtils;

public class HandleValidateActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    ImageView ivImage;

    private IMyAidlInterface mMyAidlInterface;
    private boolean isBindService = false;
    private SPUtils spUtils;
    /**
     * Position in VALIDATE_VALUE: the callback reads and advances it, and handleValidateFail
     * rewinds it from the server response, so it is volatile to make each write visible across
     * threads.
     */
    private volatile int index = 0;
    private String address;
    /**
     * Bit masks of the stick limits reached so far for the left and right stick.
     */
    private int leftState;
    private int rightState;


    /**
     * Receives the handle's raw input reports and link state from the service.
     */
    private IMyAidlInterfaceMapValueCallBack iMyAidlInterfaceMapValueCallBack = new IMyAidlInterfaceMapValueCallBack() {
        @Override
        public void callBackByHandlerKey(byte[] values) throws RemoteException {
            // Once index has passed the last step, later reports are ignored, so one pass through
            // the steps calls endValidate only once.
            if (index >= Constant.VALIDATE_VALUE.length) {
                return;
            }
            int value = Constant.VALIDATE_VALUE[index];
            // The step's entry gives the report index to inspect and the value expected there.
            // Offsets 1 and 3 are checked as the left and right stick byte pairs; any other offset
            // is a single-byte match.
            int byteOffset = Constant.byteOffset(value);
            int byteValue = Constant.bitValue(value);

            if (byteOffset == 1) {
                // Math.abs of a byte is an int, so 128 matches only the byte 0x80, the resting
                // position. With both axes at rest the collected bits are cleared, so all four
                // limits must be reached in one sweep without the stick settling back to centre.
                if (Math.abs(values[1]) == 128 && Math.abs(values[2]) == 128) {
                    leftState = 0;
                    return;
                }

                // one bit per stick direction reached; 15 means all four
                if (axis(values[1]) <= Constant.MIN_ROTATION) {
                    leftState |= 1;
                }
                if (axis(values[1]) >= Constant.MAX_ROTATION) {
                    leftState |= 1 << 1;
                }

                if (axis(values[2]) <= Constant.MIN_ROTATION) {
                    leftState |= 1 << 2;
                }
                if (axis(values[2]) >= Constant.MAX_ROTATION) {
                    leftState |= 1 << 3;
                }
                if (leftState == 15) {
                    // Only the left stick step advances through toNext, which also brings up the
                    // next prompt image.
                    toNext();
                }
            } else if (byteOffset == 3) {
                if (Math.abs(values[3]) == 128 && Math.abs(values[4]) == 128) {
                    rightState = 0;
                    return;
                }

                if (axis(values[3]) <= Constant.MIN_ROTATION) {
                    rightState |= 1;
                }
                if (axis(values[3]) >= Constant.MAX_ROTATION) {
                    rightState |= 1 << 1;
                }
                if (axis(values[4]) <= Constant.MIN_ROTATION) {
                    rightState |= 1 << 2;
                }
                if (axis(values[4]) >= Constant.MAX_ROTATION) {
                    rightState |= 1 << 3;
                }

                if (rightState == 15) {
                    // Incremented without a message, so the prompt image stays as it is. index
                    // moves past the last step, which stops further reports at the top check.
                    index++;
                    LogHelp.e1("验证结束");
                    endValidate();
                }
            } else {
                // For every other step, the report byte at byteOffset must match the expected
                // value; see isEques.
                if (isEques(values, byteOffset, byteValue)) {
                    toNext();
                }
            }
        }

        @Override
        public void updateValue(int state) throws RemoteException {
            // Any other state value is ignored; only a disconnect closes the screen.
            if (state == Constant.EVENT_BLE_DISCONNECT) {
                // Handled as message 1, which unregisters the callback and finishes.
                mBaseHandler.sendEmptyMessage(1);
            }
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The callback is registered first, then createChangeModel(true) is sent. finish later
            // sends the false variant.
            mMyAidlInterface = IMyAidlInterface.Stub.asInterface(service);
            try {
                mMyAidlInterface.addMapValueCallBack(iMyAidlInterfaceMapValueCallBack);
                mMyAidlInterface.sendBleData(ByteCreateHelp.createChangeModel(true));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Switches the handle back while mMyAidlInterface is still set. It is nulled
            // afterwards, so the changeModleToHid inside finish finds it null and sends nothing a
            // second time.
            changeModleToHid();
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
        return R.layout.activity_handle_validate;
    }

    @Override
    public void initView() {
        // MAC address of the handle, passed in under the "address" extra. It is sent to the server
        // and saved on success.
        address = getIntent().getStringExtra("address");
        // The handler must exist before binding, since the callback and toNext post to
        // mBaseHandler.
        initBaseHandle();
        Intent intent = new Intent(this, SmosService.class);
        // The result is kept so onDestroy unbinds only after a successful bind.
        isBindService = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }


    private void endValidate() {
        showLoading();
        Point realSize = new Point();
        // Sends the handle address with the real screen size: a 1080 by 2340 display gives the
        // string 1080x2340. getRealSize counts the full display, including system bars.
        getWindowManager().getDefaultDisplay().getRealSize(realSize);
        String size = realSize.x + "x" + realSize.y;
        HandleActivate handleActivate = new HandleActivate(address, size);
        OkhttpUtils.request(getApiService().bleHandleActivate(handleActivate), HandleValidateActivity.this, new ResponseTwoListener<HandleActivateModel>() {
            @Override
            public void responseErrListener(String errMsg) {
                hideLoading();
                handleValidateFail();
            }

            @Override
            public void responseSucess(HandleActivateModel baseBean) {
                hideLoading();
                // On success the global validate state becomes 2, the address is stored and the
                // screen closes. A false result or a request error goes to handleValidateFail.
                if (baseBean.handleActivate()) {
                    ToastHelper.shortShow(HandleValidateActivity.this, getString(R.string.handle_validate_success));
                    GlobalUtils.getInstance().setHandleValidaState(2);
                    saveLocalMac(address);
                    finish();
                } else {
                    handleValidateFail();
                }
            }
        });
    }

    /**
     * Appends the address to the comma-separated list under VERIFIED_HANDLE_MAC. An empty list
     * plus AA gives AA, and then BB gives AA,BB. The address is appended without checking whether
     * it is already listed.
     */
    private void saveLocalMac(String bleAddress) {
        // SPUtils is created lazily on the first save.
        if (spUtils == null)
            spUtils = new SPUtils();
        String macAddresss = spUtils.getString("VERIFIED_HANDLE_MAC", "");
        if (TextUtils.isEmpty(macAddresss)) {
            macAddresss = bleAddress;
        } else {
            macAddresss = macAddresss + "," + bleAddress;
        }
        spUtils.put("VERIFIED_HANDLE_MAC", macAddresss);
    }


    private void handleValidateFail() {
        // Moves index to the last step and clears the right stick's limits, so a retry calls
        // endValidate once the right stick has reached its four limits again.
        index = Constant.VALIDATE_VALUE.length - 1;
        rightState = 0;
        ToastHelper.shortShow(this, getString(R.string.handle_validate_fail));
    }


    /**
     * Advances to the next step and posts message 0 carrying the new index; handleBaseMessage
     * loads the matching image.
     */
    private void toNext() {
        index++;
        Message msg = mBaseHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = index;
        mBaseHandler.sendMessage(msg);
    }

    /**
     * A stick axis of the input report runs 0 to 255 with 0x80 at rest; the turn limits are
     * around zero, so the axis is centred on zero first.
     */
    private static int axis(byte value) {
        return (value & 0xff) - 0x80;
    }

    /**
     * For byte 7 with an expected value above 0xf, only the high nibble is compared: report byte
     * 0x35 masks to 0x30 and passes for an expected 0x30. Otherwise the expected value is compared
     * with the absolute value of the signed byte, so report byte 0x80 compares as 128.
     */
    private boolean isEques(byte[] values, int byteOffset, int byteValue) {
        if (byteOffset == 7 && byteValue > 0xf) {
            if (byteValue == Math.abs(values[byteOffset] & 0xf0)) {
                return true;
            }
        } else {
            if (byteValue == Math.abs(values[byteOffset])) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        if (msg.what == 0) {
            // The index is wrapped into VALIDATE_KEY and turned into a lowercase mipmap name; a
            // key "A" would look up validate_a. The image is loaded without caching.
            int index = msg.arg1 % Constant.VALIDATE_KEY.length;
            if (index < Constant.VALIDATE_KEY.length) {
                String drawableName = "VALIDATE_" + Constant.VALIDATE_KEY[index];
                int resID = getResources().getIdentifier(drawableName.toLowerCase(), "mipmap", getPackageName());
                GlideHelper.loadImgToViewFitCenterNoCache(this, resID, ivImage);
            }
        } else if (msg.what == 1) {
            removeMapValueCallBack();
            finish();
        }
    }

    /**
     * Sends createChangeModel(false), the counterpart of the true sent on connect. It does nothing
     * when no service interface is held.
     */
    private void changeModleToHid() {
        if (mMyAidlInterface != null) {
            try {
                mMyAidlInterface.sendBleData(ByteCreateHelp.createChangeModel(false));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void finish() {
        // Every exit that goes through finish switches the handle back after the activity is
        // marked finishing.
        super.finish();
        changeModleToHid();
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

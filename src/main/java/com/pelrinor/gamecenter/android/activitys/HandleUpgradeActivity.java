/*
 * Upgrades a game handle's firmware over Bluetooth LE through the bound SmosService. A click reads
 * the handle's version, either from the cached bytes or by asking the handle. It then fetches the
 * server's firmware info for the connected device name and, if the server version is newer,
 * downloads the image with DownloadManager. The image is read into memory and its size is
 * announced to the handle until the handle accepts it. Each acknowledgement from the handle sends
 * the next chunk. Callbacks from the service share index, datas and the flags, and they drive the
 * UI by sending codes 0 to 4 to mBaseHandler.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pelrinor.gamecenter.android.AppConfig;
import com.pelrinor.gamecenter.android.IMyAidlInterfaceMapValueCallBack;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.bean.IMyAidlInterface;
import com.pelrinor.gamecenter.android.bean.models.FirmwareModel;
import com.pelrinor.gamecenter.android.dialogs.BasicViewDialog;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;
import com.pelrinor.gamecenter.android.helps.FilesHelp;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.services.SmosService;
import com.pelrinor.gamecenter.android.utils.BytesToHexStrUtils;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;
import com.pelrinor.gamecenter.android.utils.LogUtils;
import com.pelrinor.gamecenter.android.utils.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * 手柄固件升级
 */
@Route(path = "/manager/HandleUpgrade")
public class HandleUpgradeActivity extends BaseActivity {
    @BindView(R.id.tv_key_update)
    TextView tvKeyUpdate;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    /**
     * Null until onServiceConnected runs, and set back to null on disconnect, so the click path
     * checks it before use.
     */
    private IMyAidlInterface mMyAidlInterface;
    private boolean isBindService = false;
    /**
     * Version reply from the handle, parsed from its hex string into ints; element 1 is the low
     * part and element 2 the high part.
     */
    private int[] values;
    private int highByteVersion;
    private int lowByteVersion;
    /**
     * Number of the last chunk the handle acknowledged; -1 means the size announcement has not
     * been accepted yet, so the next 0x80/0x00 reply moves it to chunk 0.
     */
    private int index = -1;
    /**
     * Whole firmware image held in memory for the transfer; it is filled by readFile or
     * assetsFileRead before any chunk is sent.
     */
    private byte[] datas;
    private String serverVersion;
    private Handler mainHandler;
    /**
     * Counts size announcements in the current retry loop; at 5 the loop gives up.
     */
    private int timeoutCount;
    private int maxLength = ByteCreateHelp.FIRMWARE_CHUNK;
    private BroadcastReceiver broadcastReceiver;
    /**
     * True while a transfer is running; back() then asks before leaving, and codes 2 (at 100%), 3
     * and 4 clear it.
     */
    private boolean isUpgradeState = false;
    /**
     * Set by the first 0x80 reply while index is -1, which stops the announcement retry loop in
     * readFile.
     */
    private boolean isStartSendSuccess = false;

    /**返回布局*/
    @Override
    public int getLayoutId() {
        return R.layout.activity_handle_upgrade;
    }

    @Override
    public void initView() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Prepares mBaseHandler, which handleBaseMessage serves, before the service can deliver
        // callbacks.
        initBaseHandle();
        //绑定服务
        Intent intent = new Intent(this, SmosService.class);
        // Kept so onDestroy unbinds only when the bind actually succeeded.
        isBindService = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_key_update, R.id.title_btn_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_btn_left:
                back();
                break;
            case R.id.tv_key_update:
                // Hides the old progress and version text and disables the button so only one
                // check runs at a time.
                llLoading.setVisibility(View.GONE);
                tvVersion.setVisibility(View.GONE);
                tvKeyUpdate.setEnabled(false);
                showLoading();
                byte[] handlerVersion = GlobalUtils.getInstance().getHandleVersion();
                // Cached reply bytes are used only if their first byte is the GET_VERSION command;
                // byte 2 is the high part and byte 1 the low part, masked with 0xff so that, for
                // example, byte -1 reads as 255.
                if (handlerVersion != null && handlerVersion.length > 0 && handlerVersion[0] == ByteCreateHelp.GET_VERSION) {
                    highByteVersion = handlerVersion[2] & 0xff;
                    lowByteVersion = handlerVersion[1] & 0xff;
                    requestData();
                } else if (mMyAidlInterface != null) {
                    try {
                        // No usable cache, so the handle is asked; its reply comes back through
                        // callBackByHandlerKey as message 0, which continues with requestData.
                        mMyAidlInterface.sendBleData(ByteCreateHelp.createGetVersion());
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    //服务尚未连接，可稍后再点
                    hideLoading();
                    tvKeyUpdate.setEnabled(true);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**双重拦截*/
    private void back() {
        // During a transfer a dialog asks first: its left button keeps the screen open and its
        // right button finishes the activity.
        if (isUpgradeState) {
            new BasicViewDialog(this, getString(R.string.upgrade_back_tip_content), getString(R.string.upgrade_back_tip_left), getString(R.string.upgrade_back_tip_right), new BasicViewDialog.OnDialogClickListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    finish();
                }
            }).show();
        } else {
            finish();
        }
    }

    @Override
    public void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        // Code 0: the version reply arrived; with values present it continues to the server check,
        // otherwise the loading view closes.
        if (msg.what == 0) {
            if (values != null && values.length > 0) {
                highByteVersion = values[2];
                lowByteVersion = values[1];
                requestData();
            } else {
                hideLoading();
            }
        } else if (msg.what == 1) {
            hideLoading();
            llLoading.setVisibility(View.VISIBLE);
            tvProgress.setText(getString(R.string.version_updata_progress, "0%"));
        } else if (msg.what == 2) {
            int progress = msg.arg1;
            if (tvProgress != null) {
                tvProgress.setText(getString(R.string.version_updata_progress, progress + "%"));
            }
            // At 100% the finished view, with the server version, appears one second later; the
            // isFinishing check skips it if the screen is closing.
            if (progress == 100) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (HandleUpgradeActivity.this.isFinishing()) {
                            return;
                        }

                        tvKeyUpdate.setEnabled(true);
                        llLoading.setVisibility(View.GONE);
                        tvVersion.setVisibility(View.VISIBLE);
                        tvVersion.setText(getString(R.string.version_tip, serverVersion));
                    }
                }, 1000);
                isUpgradeState = false;
            }
        } else if (msg.what == 3) {
            tvKeyUpdate.setEnabled(true);
            llLoading.setVisibility(View.GONE);
            isUpgradeState = false;
        } else if (msg.what == 4) {
            hideLoading();
            isUpgradeState = false;
            removeMapValueCallBack();
            finish();
        }
    }

    /**请求当前版本对应的固件数据*/
    private void requestData() {
        // The firmware lookup is keyed by the connected device name with spaces turned to
        // underscores, so "Pad X" is sent as "Pad_X".
        String bleName = "";
        if (mMyAidlInterface != null) {
            try {
                bleName = mMyAidlInterface.getConnectBleName();
            } catch (RemoteException e) {
                hideLoading();
                tvKeyUpdate.setEnabled(true);
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(bleName)) {
                bleName = bleName.replace(" ", "_");
            }
        }
        OkhttpUtils.request(getApiService().handleFirmware(bleName), this, new ResponseTwoListener<FirmwareModel>() {
            @Override
            public void responseErrListener(String errMsg) {
                hideLoading();
                tvKeyUpdate.setEnabled(true);
            }

            @Override
            public void responseSucess(FirmwareModel baseBean) {
                if (baseBean != null) {
                    updataFirmwareModel(baseBean);
                } else {
                    hideLoading();
                    tvKeyUpdate.setEnabled(true);
                }
            }
        });
    }

    /**服务器存储固件版本，判断是否需要升级，需要的话就采用下载升级*/
    private void updataFirmwareModel(FirmwareModel baseBean) {
        serverVersion = baseBean.getVersion();
        String downloadUrl = baseBean.getDownload_url();
        if (!TextUtils.isEmpty(serverVersion)) {
            // The server version is split on the dot into high and low parts. For example, server
            // "1.5" against a handle at 1.3 has equal high parts and 5 > 3, so the upgrade starts;
            // a server "1.3" falls through to showing the current version.
            String[] serverVersions = serverVersion.split("\\.");
            int high = Integer.parseInt(serverVersions[0]);
            int low = Integer.parseInt(serverVersions[1]);
            if (high > highByteVersion || (high == highByteVersion && low > lowByteVersion)) {
                startUpgrade(downloadUrl);
                return;
            }
        }
        hideLoading();
        tvKeyUpdate.setEnabled(true);
        llLoading.setVisibility(View.GONE);
        tvVersion.setVisibility(View.VISIBLE);
        // Shows the handle's own version with the low part padded to three digits, for example
        // high 1 and low 7 as "1.007".
        tvVersion.setText(getString(R.string.version_tip, highByteVersion + "." + formatVersion(lowByteVersion)));
    }

    private void startUpgrade(String downloadUrl) {
        down(downloadUrl, FilesHelp.getFilePathBySubFileName("SMOS_Firmware.bin"));
    }

    /**下载*/
    public void down(final String url, final String path) {
        //创建下载任务
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // Any leftover file at the destination is removed before the download is queued.
        File saveFile = new File(path);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        request.setDestinationUri(Uri.fromFile(saveFile));//指定下载路径和下载文件名
        //获取下载管理器
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        //将下载任務加入下载队列，否则不会进行下载
        long downloadId = downloadManager.enqueue(request);
        // Queuing returns an id that the completion receiver uses to recognise this download.
        listener(downloadId, path);
    }

    @SuppressLint("Range")
    private void listener(final long downloadId, final String path) {
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        // Only one completion receiver stays registered; a repeated upgrade replaces the previous
        // one.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // ACTION_DOWNLOAD_COMPLETE is broadcast for any finished download, so only the id
                // queued by down() triggers readFile.
                if (completedId == downloadId) {
                    //下载完成进行相关逻辑操作
                    try {
                        readFile(path);
                    } catch (IOException e) {
                        hideLoading();
                        tvKeyUpdate.setEnabled(true);
                        e.printStackTrace();
                    }
                }
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    /**读取下载文件*/
    private void readFile(String path) throws IOException {
        File file = new File(path);
        FileInputStream inStream = new FileInputStream(file);//读取输入流

        byte[] buffer = new byte[1024];

        ByteArrayOutputStream outStream = new ByteArrayOutputStream();

        int len;
        //读取数据
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        // The whole file is buffered in datas, and the file is deleted once it has been read.
        datas = outStream.toByteArray();

        outStream.close();
        inStream.close();

        File saveFile = new File(path);
        if (saveFile.exists()) {
            saveFile.delete();
        }
        isUpgradeState = true;
        //每次传输从头开始
        index = -1;
        isStartSendSuccess = false;

        if (mainHandler == null) {
            mainHandler = new Handler();
        }

        // Retry loop: it announces the firmware size every 3 seconds until the handle accepts. The
        // runs at 0, 3, 6, 9 and 12 seconds each send, and the run at 15 seconds sees a count of 5
        // and gives up, so at most five announcements go out.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isStartSendSuccess) {
                    timeoutCount = 0;
                    return;
                }

                if (timeoutCount == 5) {
                    timeoutCount = 0;
                    hideLoading();
                    tvKeyUpdate.setEnabled(true);
                    return;
                }

                timeoutCount++;
                try {
                    mMyAidlInterface.sendBleData(ByteCreateHelp.createSendFirmware(datas.length));
                } catch (RemoteException e) {
                    hideLoading();
                    tvKeyUpdate.setEnabled(true);
                    e.printStackTrace();
                }
                mainHandler.postDelayed(this, 3000);
            }
        });

    }

    /**读取assets中的文件*/
    private void assetsFileRead() throws IOException {
        InputStream fileInputStream = getResources().getAssets().open(AppConfig.LOCAL_UPGRADE_NAME);
        datas = input2byte(fileInputStream);
        isUpgradeState = true;

        try {
            // Same announcement as in readFile but sent once, with no retry loop.
            mMyAidlInterface.sendBleData(ByteCreateHelp.createSendFirmware(datas.length));
        } catch (RemoteException e) {
            hideLoading();
            tvKeyUpdate.setEnabled(true);
            e.printStackTrace();
        }
    }



    public static byte[] input2byte(InputStream inStream)
            throws IOException {
        ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
        byte[] buff = new byte[100];
        int rc = 0;
        // Reads in 100-byte pieces until read returns 0 or -1 and returns everything read.
        while ((rc = inStream.read(buff, 0, 100)) > 0) {
            swapStream.write(buff, 0, rc);
        }
        return swapStream.toByteArray();
    }



    /**连接服务*/
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registering the callback here is what lets the handle's replies reach
            // callBackByHandlerKey.
            mMyAidlInterface = IMyAidlInterface.Stub.asInterface(service);

            try {
                mMyAidlInterface.addMapValueCallBack(iMyAidlInterfaceMapValueCallBack);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Losing the service ends the screen, because no transfer can continue without it;
            // finish runs on the UI thread.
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

    /**格式化版本号，不足三位在前面补0*/
    private String formatVersion(int version) {
        // Pads to three digits: 7 becomes "007", 42 becomes "042", and 123 stays "123".
        if (version < 10) {
            return "00" + version;
        } else if (version < 100) {
            return "0" + version;
        }

        return String.valueOf(version);
    }

    /**发送当前index对应的固件数据包，全部发送完成后通知进度100%*/
    private void sendData() throws RemoteException {
        // A new buffer for each packet, so a short last chunk is sent with zero bytes after its
        // data.
        byte[] tempData = new byte[maxLength];

        //处理最后一包数据可能会少于120
        int beginIndex = index * maxLength;
        if (beginIndex < datas.length) {
            int lastCount = datas.length / maxLength;
            if (index == lastCount) {
                int remainder = datas.length % maxLength;
                System.arraycopy(datas, beginIndex, tempData, 0, remainder == 0 ? maxLength : remainder);
            } else {
                System.arraycopy(datas, beginIndex, tempData, 0, maxLength);
            }
            mMyAidlInterface.sendBleData(ByteCreateHelp.createSendFirmwareData(index, tempData));
        } else {
            Message msg = mBaseHandler.obtainMessage();
            msg.what = 2;
            msg.arg1 = 100;
            mBaseHandler.sendMessage(msg);
            LogUtils.d("lv-", "传输完成");
        }
    }

    /**处理服务回调过来的指令*/
    private IMyAidlInterfaceMapValueCallBack iMyAidlInterfaceMapValueCallBack = new IMyAidlInterfaceMapValueCallBack() {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void callBackByHandlerKey(byte[] values) throws RemoteException {
            // A byte is widened to int before Math.abs, so the signed byte -128 becomes 128 and
            // matches 0x80.
            if (Math.abs(values[0]) == ByteCreateHelp.GET_VERSION) {
                char[] hex = BytesToHexStrUtils.bytesToHexstr(values);
                LogUtils.d("lv-", "0x01 values:" + Arrays.toString(hex));
                HandleUpgradeActivity.this.values = BytesToHexStrUtils.HextoInts(String.valueOf(hex));
                mBaseHandler.sendEmptyMessage(0);
            } else if (Math.abs(values[0]) == 0x80) {
                // The first 0x80 reply after the announcement marks it accepted, which stops the
                // retry loop and shows the progress view.
                if (index == -1) {
                    isStartSendSuccess = true;
                    mBaseHandler.sendEmptyMessage(1);
                }

                if (Math.abs(values[1]) == 0) {//0x00 代表确认收到Index
                    index++;
                    LogUtils.d("lv-", "发送数据 第index:" + index + "；初始值：" + (index * maxLength));
                    // After the last packet sendData reports the 100%.
                    if (index * maxLength < datas.length) {
                        Message msg = mBaseHandler.obtainMessage();
                        msg.what = 2;
                        // Progress is the share of bytes sent before this chunk; with 250 bytes
                        // and a chunk of 100, index 1 shows 100*100/250 = 40%. The 100% comes only
                        // from sendData.
                        msg.arg1 = (index * maxLength * 100) / datas.length;
                        mBaseHandler.sendMessage(msg);
                    }
                    sendData();
                } else if (Math.abs(values[1]) == 1) {//0x01 Index（2bytes）代表接收的 Index 不正确
                    LogUtils.d("lv-", "接收数据包有错，重传数据包 index:" + index);
                    // Resends whatever the handle last expected: the size announcement before any
                    // chunk was accepted, otherwise the current chunk at the same index.
                    if (index == -1) {
                        mMyAidlInterface.sendBleData(ByteCreateHelp.createSendFirmware(datas.length));
                    } else {
                        sendData();
                    }
                } else if (Math.abs(values[1]) == 2) {//2 代表不是合格的Firmware
                    mBaseHandler.sendEmptyMessage(3);
                    ToastUtil.showShortToast(getString(R.string.system_error));
                    LogUtils.d("lv-", "不是手柄的Firmware，终止更新Firmware index:" + index);
                }
            }
        }

        @Override
        public void updateValue(int state) throws RemoteException {
            mBaseHandler.sendEmptyMessage( 4);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the callback before unbinding, and unregisters any download receiver so no
        // broadcast reaches a destroyed activity.
        removeMapValueCallBack();
        if (isBindService) {
            unbindService(serviceConnection);
        }

        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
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

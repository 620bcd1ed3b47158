/*
 * Runs as a bound background service that links to a bonded Bluetooth LE gamepad whose name
 * contains DEVICE_NAME, keeps its GATT connection, and relays key maps and screen state to it.
 * Clients call the AIDL binder to set the screen size, push raw bytes, reconnect or load a game's
 * key map, and every outgoing packet passes through sendBleBytes into a queue that notifySendData
 * writes one at a time. The GATT callback drives start-up in order: connect, discover services,
 * enable notifications, then send screen data and either poll for a version reply or unpair and
 * rebond the pad. Connection status and every notification from the pad go out to the registered
 * AIDL callbacks. A broadcast receiver handles bond changes, HDMI plug events and discovery
 * results.
 */
package com.pelrinor.gamecenter.android.services;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.pelrinor.gamecenter.android.IMyAidlInterfaceCallBack;
import com.pelrinor.gamecenter.android.IMyAidlInterfaceMapValueCallBack;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.applications.SmosApplication;
import com.pelrinor.gamecenter.android.bean.IMyAidlInterface;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.bean.models.GameButtonModel;
import com.pelrinor.gamecenter.android.bean.models.SearchButtonModel;
import com.pelrinor.gamecenter.android.constant.Constant;
import com.pelrinor.gamecenter.android.dialogs.SmosFloatWindowManager;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;
import com.pelrinor.gamecenter.android.helps.FilesHelp;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.helps.OrientationAreaHelp;
import com.pelrinor.gamecenter.android.helps.RxjavaHelper;
import com.pelrinor.gamecenter.android.helps.SensorOrientationCompantHelp;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.https.RetrofitClient;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;
import com.pelrinor.gamecenter.android.utils.LogUtils;
import com.pelrinor.gamecenter.android.utils.PointUtils;
import com.pelrinor.gamecenter.android.utils.RunningTaskUtil;
import com.pelrinor.gamecenter.android.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Deque;
import java.util.List;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SmosService extends Service {

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * service, which Android makes the main thread; posting here is how GATT and binder threads
     * move UI work onto the main thread.
     */
    public Handler mHandler = new Handler();
    private SmosFloatWindowManager mFloatWindow;//显示悬浮窗
    private SmosRevice mSmosRevice;
    public static final String DEVICE_NAME = "SMOS";
    public static final String ANDROID_DEVICE_NAME = "SMOS CP1 pro";
    public static final String IOS_DEVICE_NAME = "SMOS CP1 Pro";
    /**
     * Set to 1 or 0 by the HDMI_PLUGGED broadcast and 0 before any such event; it is the last
     * argument of every screen change packet.
     */
    private int mHdmi;//表明HDMI是否连接
    /**
     * Width, height and offsets are written only by initWithAndHeight and stay 0 until a client
     * calls it; sendScreenChangeDataToBle sends nothing while either size is 0.
     */
    public int mScreenWidth;
    public int mScreenHeight;
    public int mOffsetX;
    public int mOffsetY;
    /**
     * Holds a rotation value from 0 to 3 as returned by getCurrentWindowManagerOri. It is written
     * from binder calls, the sensor callback and main-thread callbacks, hence volatile.
     */
    private volatile int mOrientation;//屏幕方向
    /**
     * Packets are written to UUID_WRITE inside UUID_SERVICE, while UUID_NOTIFICATION carries the
     * pad's replies to onCharacteristicChanged; the write to its descriptor is what starts the
     * handshake in onDescriptorWrite.
     */
    final UUID UUID_SERVICE = UUID.fromString("00007F10-0000-1000-8000-00805F9B34FB");
    final UUID UUID_WRITE = UUID.fromString("00007F12-0000-1000-8000-00805F9B34FB");
    final UUID UUID_NOTIFICATION = UUID.fromString("00007F13-0000-1000-8000-00805F9B34FB");
    final UUID UUID_NOTIFICATION_START = UUID.fromString("00007F11-0000-1000-8000-00805F9B34FB");
    /**
     * The UUID of the client characteristic configuration descriptor (0x2902).
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * True from STATE_CONNECTED until a disconnect, a releaseResources call or the next
     * startBleConnect; it gates the reported address and name and ends the version polling loop.
     */
    private boolean mIsConnected;
    private BluetoothGatt mBluetoothGatt;
    private BluetoothDevice mDevice;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Copy-on-write lists iterate over a snapshot, so the callback loops can remove a dead client
     * in the middle of a for-each without a ConcurrentModificationException.
     */
    private List<IMyAidlInterfaceCallBack> mCallBack = new CopyOnWriteArrayList<>();
    /**
     * Receives both status changes and the raw notification bytes from the pad; an entry whose
     * call throws is logged and kept in the list.
     */
    private List<IMyAidlInterfaceMapValueCallBack> mapValueCallBackList = new CopyOnWriteArrayList<>();
    private OrientationEventListener mOrientationListener;

    /**
     * Name of the bonded device chosen in startBleConnect; getConnectBleName reports it only while
     * the link is up.
     */
    private String mBleName;

    @Override
    public void onCreate() {
        super.onCreate();
        LogHelp.i("service onCreate");
        // The receiver is registered before anything else, so bond, HDMI and discovery broadcasts
        // are handled for the whole life of the service; onDestroy unregisters it.
        initRevice();
        mFloatWindow = SmosFloatWindowManager.getInstance(this);
        //开启陀螺仪监听
        mOrientationListener = SensorOrientationCompantHelp.createOrientationListener(this, new SensorOrientationCompantHelp.IRequestOrientationCallBackListener() {
            @Override
            public void callBack(int newOrientaion) {
                int currentRotation = getCurrentWindowManagerOri(SmosService.this);
                if (currentRotation != mOrientation) {
                    LogHelp.i1("SensorOrientationCompantHelp : " + currentRotation
                            + "  haha- = src ; windowManager :" + mOrientation + " ; origion:" + OrientationAreaHelp.screenOri(currentRotation));
                    mOrientation = currentRotation;
                    sendBleBytes(ByteCreateHelp.createScreenChange(mScreenWidth, mScreenHeight, OrientationAreaHelp.screenOri(mOrientation), mHdmi));
                }
            }
        });
        // The adapter is fetched 300 ms after creation. If it is missing or switched off, clients
        // registered by then are asked to enable Bluetooth, and no further attempt is made until a
        // client calls reConnect.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
                mBluetoothAdapter = bluetoothManager.getAdapter();
                if (mBluetoothAdapter == null || !mBluetoothAdapter.isEnabled()) {
                    callBackEnAbleBle();
                    return;
                }
                //开始搜索蓝牙设备
                startBleConnect();
            }
        }, 300);
    }

    //通知界面开启蓝牙
    private void callBackEnAbleBle() {
        if (mCallBack != null) {
            // Each client is called in its own try, so a dead client is dropped and the others are
            // still notified.
            for (IMyAidlInterfaceCallBack callBack : mCallBack) {
                try {
                    callBack.anAbleBle();
                } catch (RemoteException e) {
                    mCallBack.remove(callBack);
                    e.printStackTrace();
                }
            }
        }
    }

    //蓝牙不成功，需要重新配对
    private void callBackShowReBondDialog() {
        // Shown when removing or creating a bond fails or throws, and after three automatic
        // rebonds of the same address in onDescriptorWrite.
        if (mCallBack != null) {
            for (IMyAidlInterfaceCallBack callBack : mCallBack) {
                try {
                    callBack.showReBondDialog();
                } catch (RemoteException e) {
                    mCallBack.remove(callBack);
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fetches button layouts for newPkgName over HTTP with a 5 second read timeout. Failure merges
     * null into the float window. On success the body is parsed on the main thread, scaled to this
     * screen, and, when the local map is still empty, the first layout becomes the saved default.
     * This mirrors the second request in loadGameForPackageName.
     */
    private void requestData(String newPkgName, String proportion, MapJianWei mapJianWei, String packageName) {
        String stringUrl = "https://api.example/game/button?game=" + newPkgName + "&screen_proportion=" + proportion;
        OkHttpClient okHttpClient = new OkHttpClient.Builder().readTimeout(5, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(stringUrl)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue calls back on an OkHttp worker thread, which is why the response handling is
        // posted to the main looper.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mFloatWindow.mergeCurrentKeys(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //切回主线程处理
                new Handler(SmosApplication.applicationGloableContext.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String str = response.body().string();
                                    GameButtonModel bean = JSON.parseObject(str, new TypeReference<GameButtonModel>() {
                                    }.getType());
                                    //更改按钮位置
                                    PointUtils.changeToCurrentMapKeys(Math.max(mScreenHeight, mScreenWidth), Math.min(mScreenHeight, mScreenWidth), bean);
                                    Set<String> keys = mapJianWei.getKeyTemplate().keySet();
                                    // A server layout is adopted only when the local template has
                                    // no keys, so a map the user already saved is never
                                    // overwritten; it is then re-sent to the pad and written back
                                    // to the same file that loadGameForPackageName reads.
                                    if (keys.size() == 0 && bean.getButtons().size() > 0) {
                                        //获取第一个数据
                                        MapJianWei firstMapJianWei = bean.getButtons().get(0);
                                        //将第一个数据赋值给默认数据
                                        mapJianWei.copyToDefaultMapJianWei(firstMapJianWei);
                                        updateLoadKeyMap(mapJianWei, packageName);//重新发送键值
                                        //重新保存默认的数据
                                        FilesHelp.saveQueueDataToFile(SmosService.this, FilesHelp.getSubDefaultKeyFileNameWithPackageName(packageName), mapJianWei);
                                    }
                                    // Any exception while reading or parsing is caught and only
                                    // printed, so the float window is not updated for that
                                    // response.
                                    mFloatWindow.mergeCurrentKeys(bean.getButtons());
                                } catch (Exception e) {
                                    e.printStackTrace();

                                }
                            }
                        });
            }
        });
    }

    /**
     * Queues one key packet per KeyValue in the template, in the map's iteration order, then hands
     * the map to the float window and asks for the window to be shown. An empty template sends no
     * keys but still updates the window.
     */
    private void updateLoadKeyMap(MapJianWei mapJianWei, String packageName) {
        Collection<KeyValue> list = mapJianWei.getKeyTemplate().values();
        for (KeyValue keyValue : list) {
            //添加按键
            sendBleBytes(ByteCreateHelp.createKey(keyValue));
        }
        if (mFloatWindow != null) {
            mFloatWindow.updateMapJianWei(mapJianWei, packageName);
        }
        //显示浮窗
        showFloatDialog();
    }

    /**
     * These methods run on binder threads for remote callers and on the caller's own thread for
     * calls from inside this process, such as the ones in startCheckTopActivity.
     */
    public IMyAidlInterface.Stub binder = new IMyAidlInterface.Stub() {

        @Override
        public void initWithAndHeight(int width, int height, int offsetX, int offsetY, int orientation) throws RemoteException {
            // Only stores the values; nothing goes to the pad until the next orientation change,
            // configuration change, HDMI event or notification enable sends a screen packet.
            mScreenWidth = width;
            mScreenHeight = height;
            mOffsetX = offsetX;
            mOffsetY = offsetY;
            Log.i("haha", "orientation:" + orientation);
            mOrientation = orientation;
        }

        @Override
        public void sendBleData(byte[] data) throws RemoteException {
            // Goes through the same queue as internal packets, so client bytes never interleave
            // with a write in progress; null is ignored.
            sendBleBytes(data);
        }

        @Override
        public void reConnect() throws RemoteException {
            reConnectBle();
        }

        // A callback already registered is not added again; a dead one is dropped when a call to
        // it fails.
        @Override
        public void setMyCallBack(IMyAidlInterfaceCallBack callBack) throws RemoteException {
            if (!mCallBack.contains(callBack)) {
                mCallBack.add(callBack);
            }
            // Clearing the flag does not send anything by itself; the next sendBleBytes call
            // restarts the queue.
            if (!mIsConnected) {
                //未连接时重置发送状态
                setInSendingData(false);
            }
        }

        @Override
        public void testShowFloat() throws RemoteException {
            showFloatDialog();
        }

        // Reads the saved default map in execIoListener and applies it in execMainThreadListener.
        // A package other than the float window's last one then triggers two chained requests: a
        // search by package name, then the buttons for the returned id; an error at either step
        // merges null.
        @Override
        public void loadGameForPackageName(String packageName) throws RemoteException {
            //获取本地保存的键值对
            RxjavaHelper.execObservable(new RxjavaHelper.RxjavaLinstener<MapJianWei>() {
                @Override
                public MapJianWei execIoListener() {
                    return FilesHelp.findMapJianWei(FilesHelp.getSubDefaultKeyFileNameWithPackageName(packageName), "default");
                }

                @Override
                public void execMainThreadListener(MapJianWei mapJianWei) {
                    String lastPackage = mFloatWindow.packageName;
                    //更新键位信息
                    updateLoadKeyMap(mapJianWei, packageName);
                    // Re-entering the same package skips the network round trip, while a new
                    // package first clears the promoted keys left from the previous one.
                    if (!packageName.equals(lastPackage)) {
                        mFloatWindow.mSystemPromotionKeys.clear();
                        //当前包名与上次包名不同时，请求服务器推荐的键位
                        OkhttpUtils.request(RetrofitClient.getInstance().getApi().gameSearchBundle(packageName, "2"), null, false, new ResponseTwoListener<SearchButtonModel>() {
                            @Override
                            public void responseErrListener(String msg) {
                                mFloatWindow.mergeCurrentKeys(null);
                            }

                            @Override
                            public void responseSucess(SearchButtonModel bean) {
                                // A null search result ends the chain with no second request and
                                // no merge.
                                if (bean != null) {
                                    OkhttpUtils.request(RetrofitClient.getInstance().getApi().gameButtons(bean.getId(), "0"), null, false, new ResponseTwoListener<GameButtonModel>() {
                                        @Override
                                        public void responseErrListener(String msg) {
                                            mFloatWindow.mergeCurrentKeys(null);
                                        }

                                        @Override
                                        public void responseSucess(GameButtonModel bean) {

                                            PointUtils.changeToCurrentMapKeys(Math.max(mScreenHeight, mScreenWidth), Math.min(mScreenHeight, mScreenWidth), bean);

                                            Set<String> keys = mapJianWei.getKeyTemplate().keySet();
                                            // Same rule as in requestData: the server's first
                                            // layout fills the map only when no local keys exist.
                                            if (keys.size() == 0 && bean.getButtons().size() > 0) {
                                                //获取第一个数据
                                                MapJianWei firstMapJianWei = bean.getButtons().get(0);
                                                //将第一个数据赋值给默认数据
                                                mapJianWei.copyToDefaultMapJianWei(firstMapJianWei);
                                                updateLoadKeyMap(mapJianWei, packageName);//重新发送键值
                                                //重新保存默认的数据
                                                FilesHelp.saveQueueDataToFile(SmosService.this, FilesHelp.getSubDefaultKeyFileNameWithPackageName(packageName), mapJianWei);
                                            }
                                            mFloatWindow.mergeCurrentKeys(bean.getButtons());
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            });
        }

        @Override
        public int getHmdiState() throws RemoteException {
            // Returns the last value set by the HDMI_PLUGGED broadcast, 0 if none has arrived.
            return mHdmi;
        }

        @Override
        public String getConnectBleAdress() throws RemoteException {
            String result = "";
            // Empty means no live connection; the address is reported only while mIsConnected is
            // true, which the GATT callback sets.
            if (mDevice != null && mBluetoothGatt != null && mIsConnected) {
                result = mDevice.getAddress();
            }
            return result;
        }

        @Override
        public String getConnectBleName() throws RemoteException {
            String result = "";
            // Empty unless a name was found and the link is up, on the same rule as the address
            // above.
            if (!TextUtils.isEmpty(mBleName) && mBluetoothGatt != null && mIsConnected) {
                result = mBleName;
            }
            return result;
        }

        @Override
        public void releaseResources() throws RemoteException {
            // Closes and drops the GATT but keeps mDevice, so a later startConnectBleForBleDevices
            // for the same device object falls through to a fresh connectGatt. Packets still
            // queued stay until the next notifySendData, which finds no GATT and clears them.
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                mBluetoothGatt = null;
                mIsConnected = false;
            }
        }

        @Override
        public void addMapValueCallBack(IMyAidlInterfaceMapValueCallBack callBack) throws RemoteException {

            // The list is not checked for duplicates, so registering one callback twice delivers
            // each event twice; remove takes out only the first matching entry.
            if (mapValueCallBackList == null) {
                mapValueCallBackList = new CopyOnWriteArrayList<>();
            }
            mapValueCallBackList.add(callBack);
        }

        @Override
        public void removeMapValueCallBack(IMyAidlInterfaceMapValueCallBack callBack) throws RemoteException {
            if (mapValueCallBackList == null) {
                mapValueCallBackList = new CopyOnWriteArrayList<>();
            }
            mapValueCallBackList.remove(callBack);
        }

    };

    // status: 2 已连接，1 已断开
    private void callBackBleStatus(int status) {
        // The connect status starts foreground-app polling; any other value stops it and hides
        // every float view. Either way both callback lists then receive the same status value.
        LogUtils.d("lv-", "蓝牙状态：" + status);
        if (status == Constant.EVENT_BLE_CONNECT) {
            startCheckTopActivity();
            ToastUtil.showShortToast(getString(R.string.ble_connect));
        } else {
            stopCheckTopActivity();
            if (mFloatWindow != null) {
                mFloatWindow.hideAllFloatViews();
            }
            ToastUtil.showShortToast(getString(R.string.ble_disconnect));
        }
        if (mCallBack != null) {
            for (IMyAidlInterfaceCallBack callBack : mCallBack) {
                try {
                    LogUtils.d("lv-", "IMyAidlInterfaceCallBack有值");
                    callBack.updateValue(status);
                } catch (RemoteException e) {
                    mCallBack.remove(callBack);
                    e.printStackTrace();
                }
            }
        }
        if (mapValueCallBackList != null && mapValueCallBackList.size() > 0) {
            for (IMyAidlInterfaceMapValueCallBack callBack : mapValueCallBackList) {
                try {
                    callBack.updateValue(status);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    //开始检测运行程序
    private void startCheckTopActivity() {
        // For each newly detected package the pad's key data is cleared, then that package's map
        // is loaded. Both go through the Stub methods as plain Java calls, so the clean packet is
        // queued ahead of the new key packets.
        RunningTaskUtil.getInstance().startCheckImproved(new RunningTaskUtil.IAccessibiliListener() {


            @Override
            public void updateNewPkg(String newPkgName) {
                if (binder != null) {
                    try {
                        binder.sendBleData(ByteCreateHelp.createCleanData());
                        binder.loadGameForPackageName(newPkgName);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void updateNoSupperPkg() {
                // This listener may be called off the main thread, so hiding the views is posted
                // to mHandler.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mFloatWindow != null) {
                            mFloatWindow.hideAllFloatViews();
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels the polling timer and forgets the current package name.
     */
    public void stopCheckTopActivity() {
        RunningTaskUtil runningTaskUtil = RunningTaskUtil.getInstance();
        runningTaskUtil.cancelTimer();
        runningTaskUtil.currentPkgName = null;
    }

    /**
     * Filled from binder, main and GATT threads, hence a concurrent deque; a double-ended queue
     * lets a refused write be put back at the head so order is kept.
     */
    private Deque<byte[]> mAllData = new ConcurrentLinkedDeque<>();
    /**
     * Set when byte 6 of a notification is 0x08 and cleared when a later notification has 0x00
     * there; that pair toggles the key map window.
     */
    public volatile boolean startKeyDown = false;
    /**
     * bondCount counts automatic unpair-and-rebond attempts for lastMacAddress and resets when a
     * different address completes the handshake.
     */
    public int bondCount = 0;
    public String lastMacAddress = "";
    /**
     * Counts unanswered version requests in the polling loop of onDescriptorWrite; reset on every
     * connect.
     */
    public int timeoutCount = 0;

    /**
     * Appends at the tail and tries to start a write at once; if one is in flight the packet waits
     * for the write callback to call notifySendData.
     */
    public void sendBleBytes(byte[] byteBean) {
        if (byteBean != null) {
            mAllData.add(byteBean);
            notifySendData();
        }
    }

    public void setInSendingData(boolean inSendingData) {
        LogUtils.d("lv-", "setInSendingData  --> " + inSendingData);
        isSendingData = inSendingData;
    }

    public boolean getInSendingData() {
        return isSendingData;
    }

    private volatile boolean isSendingData;


    /**
     * Writes are strictly one at a time: if isSendingData is set, the packet stays queued and is
     * only picked up when the write, and the read after it, have reported back, which clears the
     * flag and calls back in. A write the stack refuses goes back to the head of the queue for
     * the next call. If no write callback ever arrives, the queue stalls until a disconnect, a
     * service discovery or a new callback registration resets the flag.
     */
    private synchronized void notifySendData() {
        if (getInSendingData()) {
            return;
        }
        // At most one packet leaves the queue per call; the next one goes out only from the write
        // or read callbacks.
        byte[] byteBean = mAllData.poll();
        if (byteBean != null) {
            setInSendingData(true);
            printBytes("write byte:", byteBean);
            if (mBluetoothGatt != null) {
                BluetoothGattService service = mBluetoothGatt.getService(UUID_SERVICE);
                // Without the service the whole queue is dropped, including the packet just
                // polled.
                if (service == null) {
                    setInSendingData(false);
                    mAllData.clear();
                    return;
                }
                BluetoothGattCharacteristic characteristicWrite = service.getCharacteristic(UUID_WRITE);
                characteristicWrite.setValue(byteBean);
                // The default write type asks the device for a response, which is what makes
                // onCharacteristicWrite fire and move the queue along.
                characteristicWrite.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
                if (!mBluetoothGatt.writeCharacteristic(characteristicWrite)) {
                    //协议栈正忙，放回队首
                    mAllData.addFirst(byteBean);
                    setInSendingData(false);
                }
            } else {
                LogHelp.i3("mBluetoothGatt not  send data ");
                setInSendingData(false);
                mAllData.clear();
            }

        }

    }


    private void reConnectBle() {
        startBleConnect();
    }

    private void startBleConnect() {
        LogUtils.d("lv--", "开始连接蓝牙");
        // Cleared at the start of every attempt, so the address and name read back empty until the
        // GATT reports a connection.
        mIsConnected = false;
        // mBluetoothAdapter is only set by the delayed task in onCreate: a reConnect call arriving
        // before that (within 300 ms), or on a device with no adapter, has nothing to connect.
        if (mBluetoothAdapter == null) {
            return;
        }
        // Only bonded devices are searched and the first whose name contains DEVICE_NAME is used;
        // for example both ANDROID_DEVICE_NAME and IOS_DEVICE_NAME match. If none matches, clients
        // are told the link is down.
        Set<BluetoothDevice> deviceSet = mBluetoothAdapter.getBondedDevices();
        for (BluetoothDevice device : deviceSet) {
            String name = device.getName();
            if (name != null && name.contains(DEVICE_NAME)) {
                mBleName = name;
                startConnectBleForBleDevices(device);
                return;
            }
        }
        callBackBleStatus(Constant.EVENT_BLE_DISCONNECT);
    }

    /**
     * A device that is not bonded is reported as disconnected. For the same device object an
     * existing GATT is reused through connect(), and only if that returns false is it closed and
     * replaced; a different device closes the old GATT before switching.
     */
    private void startConnectBleForBleDevices(BluetoothDevice newDevice) {
        int bondState = newDevice.getBondState();
        if (bondState != BluetoothDevice.BOND_BONDED) {
            disconnectBleForNotBonded();
            return;
        }
        if (mDevice != null) {
            // A reference comparison, so only the very same BluetoothDevice object counts as the
            // current device.
            if (mDevice == newDevice) {
                if (mBluetoothGatt != null) {
                    if (mBluetoothGatt.connect()) {
                        return;
                    } else {
                        mBluetoothGatt.disconnect();
                        mBluetoothGatt.close();
                        mBluetoothGatt = null;
                    }
                }
            } else {
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.disconnect();
                    mBluetoothGatt.close();
                    mBluetoothGatt = null;
                }
                mDevice = newDevice;
            }
        } else {
            mDevice = newDevice;
        }

        // autoConnect true lets the stack connect whenever the device becomes available, rather
        // than making one direct attempt.
        mBluetoothGatt = mDevice.connectGatt(this, true, mGattCallback);

    }

    //蓝牙断开
    private void disconnectBleForNotBonded() {
        // Disconnects without closing, so mBluetoothGatt stays set and is reused or replaced by
        // the next connect attempt.
        LogHelp.i("蓝牙未配对成功");
        if (mBluetoothGatt != null) {
            try {
                mBluetoothGatt.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        callBackBleStatus(Constant.EVENT_BLE_DISCONNECT);
    }

    /**
     * Clears the device cache by calling the hidden refresh() method of the GATT.
     */
    public boolean refreshDeviceCache() {
        if (mBluetoothGatt != null) {
            try {
                Method refresh = mBluetoothGatt.getClass().getMethod("refresh");
                if (refresh != null) {
                    return (Boolean) refresh.invoke(mBluetoothGatt);
                }
            } catch (Exception e) {
                LogUtils.d("lv-", "refreshDeviceCache() An exception occured while refreshing device");
            }
        }
        return false;
    }

    /**
     * Tries to execute the fetchUuidsWithSdp() method on the device.
     *
     * @param device which UUIDs should be fetched.
     */
    public void startFetch(final BluetoothDevice device) {
        Class<?> c = null;
        try {
            c = Class.forName("android.bluetooth.BluetoothDevice");
        } catch (ClassNotFoundException e) {
            LogUtils.d("lv-", "startFetch()  android.bluetooth.BluetoothDevice not found.");
        }

        if (c != null) {
            Class<?>[] param = {};
            Method m = null;
            try {
                m = c.getMethod("fetchUuidsWithSdp", param);
            } catch (NoSuchMethodException e) {
                LogUtils.d("lv-", "startFetch()  fetchUuidsWithSdp not found.");
            }

            if (m != null) {
                Object[] params = {};
                try {
                    m.invoke(device, params);
                } catch (Exception e) {
                    LogUtils.d("lv-", "startFetch()  Failed to invoke fetchUuidsWithSdp method.");
                }
            }
        }
    }

    /**
     * Called on every connect: timeoutCount 0 and isHandleCommunication false restart the version
     * poll, and isCreatedBond true makes the receiver ignore discovery results.
     */
    private void initSwitchModeValue() {
        timeoutCount = 0;
        isHandleCommunication = false;
        isCreatedBond = true;
    }

    public boolean isHandleCommunication = false;
    /**
     * Goes false only between a successful removeBond and the first matching discovery result,
     * which is the window in which the receiver creates a new bond.
     */
    public boolean isCreatedBond = true;

    /**
     * Queues the touch mode packet with true, then 1500 ms later removes the bond by reflection.
     * On success discovery starts and the receiver bonds the first matching device, then
     * reconnects 3 seconds after that; a false result or an exception shows the rebond dialog
     * instead.
     */
    private void switchModeRemoveBond() {
        sendBleBytes(ByteCreateHelp.createSetTouchMode(true));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean result = removeBond(mDevice.getClass(), mDevice);
                    if (result) {
                        LogUtils.d("lv--", "移除配对蓝牙成功");
                        //搜索到手柄后再重新配对
                        isCreatedBond = false;
                        mBluetoothAdapter.startDiscovery();
                    } else {
                        LogUtils.d("lv--", "移除配对蓝牙失败");
                        callBackShowReBondDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.d("lv--", "移除配对蓝牙异常");
                    //提示重新配对蓝牙
                    callBackShowReBondDialog();
                }
            }
        }, 1500);
    }

    /**
     * <p>发送屏幕变化数据给蓝牙</p>
     */
    private void sendScreenChangeDataToBle() {
        // Skipped until initWithAndHeight has given a positive size; the rotation is refreshed
        // from WindowManager first, so the packet matches the screen at the time it is built.
        if (mScreenWidth > 0 && mScreenHeight > 0) {
            mOrientation = getCurrentWindowManagerOri(this);
            sendBleBytes(ByteCreateHelp.createScreenChange(mScreenWidth, mScreenHeight, OrientationAreaHelp.screenOri(mOrientation), mHdmi));
        }
    }

    /**
     * Both helpers look up a public no-argument method on btClass and unbox its Boolean result;
     * any reflection failure or exception is thrown to the caller, which shows the rebond dialog.
     */
    public boolean createBond(Class btClass, BluetoothDevice btDevice) throws Exception {
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean returnValue = (Boolean) createBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    public boolean removeBond(Class btClass, BluetoothDevice btDevice) throws Exception {
        Method removeBondMethod = btClass.getMethod("removeBond");
        Boolean returnValue = (Boolean) removeBondMethod.invoke(btDevice);
        return returnValue.booleanValue();
    }

    /**
     * Posted to the main thread, and the window is shown only if the foreground package is in the
     * games list at the moment the Runnable runs.
     */
    public void showFloatDialog() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (RunningTaskUtil.getInstance().isCurrentPkgNameInGames()) {
                    mFloatWindow.showFloatWindow();
                }
            }
        });

    }

    /**
     * Writes each byte as unpadded lowercase hex masked to 0 to 255, followed by a space: the
     * bytes 0x0A and 0xFF log as "a ff ".
     */
    private void printBytes(String fix, byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            stringBuilder.append(Integer.toHexString((bytes[i]) & 0xff));
            stringBuilder.append(" ");
        }
        LogUtils.d("lv-", fix + stringBuilder.toString());

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every client gets the same binder instance, so all of them share one connection, one
        // queue and one set of screen values.
        return binder;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogHelp.i1("haha- = src " + newConfig.orientation);
        //当前屏幕方向
        mOrientation = getCurrentWindowManagerOri(this);
        LogHelp.i1("haha- = src " + newConfig.orientation + "; windowManager :" + mOrientation);

        sendBleBytes(ByteCreateHelp.createScreenChange(mScreenWidth, mScreenHeight, OrientationAreaHelp.screenOri(mOrientation), mHdmi));
    }

    /**
     * <p>获取屏幕方向 windowManager</p>
     * exception ： 屏幕方向每次都会改变，但是onConfigurationChanged没有回传，这是因为app本身没有可调节oriention 所以getOrrientation不为真值</p>
     *
     * @param con 上下文对语
     * @return : <p> Surface.Rotation_0   :0   </p>
     * <p> Surface.Rotation_90  :1  </p>
     * <p> Surface.Rotation_180 :2  </p>
     * <p> Surface.Rotation_270 :3  </p>
     */
    public int getCurrentWindowManagerOri(Context con) {
        WindowManager windowManager = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getRotation();
    }

    /**
     * The four helpers are inverse pairs around the stored offsets: with mOffsetX 40, view x 100
     * maps to real x 140 and real x 140 maps back to 100.
     */
    public int getRealeX(int viewX) {
        return mOffsetX + viewX;
    }

    public int getRealeY(int viewY) {
        return mOffsetY + viewY;
    }

    public int getViewX(int realeX) {
        return realeX - mOffsetX;
    }

    public int getViewY(int realeY) {
        return realeY - mOffsetY;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        LogHelp.i("service onUnbind");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogHelp.i("service onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogHelp.i("service onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogHelp.i("service onDestroy");
        if (mSmosRevice != null) {
            unregisterReceiver(mSmosRevice);
        }
        if (mFloatWindow != null) {
            mFloatWindow.hideFloatBallWindow();
        }
        RunningTaskUtil runningTaskUtil = RunningTaskUtil.getInstance();
        if (runningTaskUtil != null) {
            runningTaskUtil.cancelTimer();
        }
        if (RunningTaskUtil.serviewBundleModels != null) {
            RunningTaskUtil.serviewBundleModels = null;
        }

        if (mFloatWindow != null) {
            mFloatWindow.hideAllFloatViews();
        }
        mOrientationListener.disable();
        mHandler.removeCallbacksAndMessages(null);
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
        }
    }

    /**
     * Handles three broadcasts registered in initRevice: bond state changes for the current
     * device, HDMI plug changes and devices found during discovery.
     */
    class SmosRevice extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.d("lv-", "action：" + action);
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {

                BluetoothDevice bluetoothDevice = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String blueName = bluetoothDevice.getName();
                LogHelp.i1("device name: " + blueName);
                // A missing extra yields -1, which lands in the default branch and does nothing.
                int bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1);
                switch (bondState) {
                    case BluetoothDevice.BOND_NONE:
                        LogHelp.i1("BOND_NONE 删除配对");
                        // Only the handle's own device reaching BOND_NONE, including the removal done
                        // in switchModeRemoveBond, is reported as a disconnect.
                        if (mDevice != null && mDevice.getAddress().equals(bluetoothDevice.getAddress())) {
                            disconnectBleForNotBonded();
                        }
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        LogHelp.i1("BOND_BONDING 正在配对");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        LogHelp.i1("BOND_BONDED 配对成功");
                        break;
                    default:
                        break;
                }
            } else if ("android.intent.action.HDMI_PLUGGED".equals(action)) {
                // An HDMI change re-sends the screen packet with the new flag, then clears the
                // pad's keys and re-sends every KeyValue tagged on the small icon views in child
                // order; the queue keeps this order, so the clean packet always comes before the
                // keys.
                boolean state = intent.getBooleanExtra("state", false);
                SmosService.this.mHdmi = state ? 1 : 0;
                LogHelp.i2("HDMI:" + (state ? "连接成功" : "断开连接"));
                //通知屏幕变化
                SmosService.this.sendBleBytes(
                        ByteCreateHelp.createScreenChange(mScreenWidth, mScreenHeight, OrientationAreaHelp.screenOri(mOrientation), mHdmi));
                if (null != mFloatWindow) {
                    int childCount = mFloatWindow.mWindowSmallIcons.getChildCount();
                    sendBleBytes(ByteCreateHelp.createCleanData());
                    //重新更新手柄键值
                    for (int i = 0; i < childCount; i++) {
                        View view = mFloatWindow.mWindowSmallIcons.getChildAt(i);
                        Object o = view.getTag(R.id.key_vlue);
                        if (o instanceof KeyValue) {
                            SmosService.this.sendBleBytes(ByteCreateHelp.createKey((KeyValue) o));
                        }
                    }
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                BluetoothDevice bluetoothDevice = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String device_name = bluetoothDevice.getName();
                // Results are ignored unless a bond was just removed; the first device whose name
                // contains DEVICE_NAME sets isCreatedBond back to true before createBond, so later
                // results are skipped even if that bond fails.
                if (!isCreatedBond && !TextUtils.isEmpty(device_name)) {
                    LogUtils.d("lv-", "未配对蓝牙设备：" + bluetoothDevice.getName() + "\n"
                            + bluetoothDevice.getAddress());
                    if (device_name.contains(DEVICE_NAME)) {
                        isCreatedBond = true;
                        try {
                            boolean result = createBond(bluetoothDevice.getClass(), bluetoothDevice);
                            if (result) {
                                LogUtils.d("lv--", "配对蓝牙成功");
                                // The reconnect runs 3 seconds after createBond returns true, and
                                // it goes through startBleConnect, which again looks only at
                                // bonded devices.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        reConnectBle();
                                    }
                                }, 3000);

                            } else {
                                LogUtils.d("lv--", "配对蓝牙失败");
                                //提示重新配对蓝牙
                                callBackShowReBondDialog();
                            }

                        } catch (Exception e) {
                            LogUtils.d("lv--", "配对蓝牙异常");
                            e.printStackTrace();
                            //提示重新配对蓝牙
                            callBackShowReBondDialog();
                        }
                    }
                }
            }
        }
    }

    private void initRevice() {
        mSmosRevice = new SmosRevice();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        intentFilter.addAction("android.intent.action.HDMI_PLUGGED");
        registerReceiver(mSmosRevice, intentFilter);

    }

    /**
     * Reads the first integer from a sysfs switch state file, trying a second path when the first
     * is absent; a value above 0 means true, and any read or parse failure means false.
     */
    private boolean isHdmiSwitchSet() {
        File file = new File("/sys/devices/virtual/switch/hdmi/state");

        if (!file.exists()) {
            file = new File("/sys/class/switch/hdmi/state");
        }
        try {
            Scanner scanner = new Scanner(file);
            int state = scanner.nextInt();
            scanner.close();
            return state > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Enables notifications for given characteristic.
     *
     * @param characteristic Characteristic to act on.
     */
    protected final boolean enableNotifications(
            final BluetoothGattCharacteristic characteristic) {
        final BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null || characteristic == null)
            return false;

        final int properties = characteristic.getProperties();
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0)
            return false;

        // Enable notifications for this characteristic locally
        LogUtils.d("lv-", "gatt.setCharacteristicNotification(" + characteristic.getUuid() + ", true)");
        gatt.setCharacteristicNotification(characteristic, true);

        // Enable notifications for this characteristic remotely
        final BluetoothGattDescriptor ccc = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
        if (ccc != null) {
            ccc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            LogUtils.d("lv-", "Enabling notifications for " + characteristic.getUuid());
            LogUtils.d("lv-", "gatt.writeDescriptor(" + CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID + ", value=0x01-00)");
            return gatt.writeDescriptor(ccc);
        }
        return false;
    }

    /**
     * Enables indications for given characteristic.
     *
     * @param characteristic Characteristic to act on.
     */
    protected final boolean enableIndications(
            final BluetoothGattCharacteristic characteristic) {
        final BluetoothGatt gatt = mBluetoothGatt;
        if (gatt == null || characteristic == null)
            return false;

        final int properties = characteristic.getProperties();
        if ((properties & BluetoothGattCharacteristic.PROPERTY_INDICATE) == 0)
            return false;

        // Enable notifications for this characteristic locally
        Log.d("BLE", "gatt.setCharacteristicNotification(" + characteristic.getUuid() + ", true)");
        gatt.setCharacteristicNotification(characteristic, true);

        // Enable indications for this characteristic remotely
        final BluetoothGattDescriptor ccc = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID);
        if (ccc != null) {
            ccc.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
            Log.v("BLE", "Enabling indications for " + characteristic.getUuid());
            Log.d("BLE", "gatt.writeDescriptor(" + CLIENT_CHARACTERISTIC_CONFIG_DESCRIPTOR_UUID + ", value=0x02-00)");
            return gatt.writeDescriptor(ccc);
        }
        return false;
    }

    /**
     * These callbacks arrive off the main thread, which is why UI work and status reports are
     * posted to mHandler or the main looper.
     */
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            LogHelp.i1("status:" + status + "  ; onConnectionStateChange: " + newState + "; BluetoothGatt.GATT_SUCCESS = 0; BluetoothGatt.STATE_CONNECTED = 2; BluetoothGatt.STATE_DISCONNECTED = 0");
            LogUtils.d("lv-status", "onConnectionStateChange成功 status:" + status);
            // Order on connect: clear the cache, reset the handshake flags, mark the link up,
            // unblock the queue, then start discovery, whose result continues the start-up chain.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                refreshDeviceCache();
                initSwitchModeValue();
                mIsConnected = true;
                setInSendingData(false);
                LogHelp.i1("Attempting to start service discovery:" +
                        mBluetoothGatt.discoverServices());
                LogHelp.i1("onConnectionStateChange: 连接成功");
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The queue and flag are cleared so nothing stays stuck after the link drops, and
                // the status is reported on the main thread because it shows toasts and hides
                // views.
                mIsConnected = false;
                setInSendingData(false);
                mAllData.clear();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //蓝牙设备断开连接了
                        callBackBleStatus(Constant.EVENT_BLE_DISCONNECT);
                    }
                });
            }
            // A failing status is only logged; what happens next depends on newState alone.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                LogHelp.e1("onConnectionStateChange : status" + status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LogHelp.i1("onServicesDiscovered: 发现服务 : " + status);
            // Only a successful discovery goes on; on failure no notification is enabled and the
            // handshake in onDescriptorWrite never starts.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                setInSendingData(false);
                LogHelp.i1("onServicesDiscovered: 发现服务 : " + status);
                LogHelp.i1("onServicesDiscovered: 读取数据");
                final BluetoothGattService service = gatt.getService(UUID_SERVICE);
                if (service != null) {

                    new Handler(SmosApplication.applicationGloableContext.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            BluetoothGattCharacteristic characteristic = service.getCharacteristic(UUID_NOTIFICATION);
                            boolean isEnableNotifications = enableNotifications(characteristic);
                            boolean isEnableIndications = enableIndications(characteristic);
                            LogUtils.d("lv-", "onServicesDiscovered isEnableNotifications: " + isEnableNotifications + ";isEnableIndications:" + isEnableIndications);
                        }
                    });
                }
            }
        }


        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            //回调读到的数值
            LogHelp.i1("read value: " + characteristic.getValue());
            LogHelp.i1("callback characteristic read status " + status + " in thread " + Thread.currentThread());
            LogUtils.d("lv-", "onCharacteristicRead 读取的值：" + Arrays.toString(characteristic.getValue()));

            // The status only affects logging; the queue moves on after every read, so a failed
            // read does not stall it.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogHelp.i1("read value: " + characteristic.getValue());

            }
            //发送下一组数据
            setInSendingData(false);
            notifySendData();
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);

        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            LogUtils.d("lv-", "onDescriptorWrite: 设置成功; descriptor.getCharacteristic().getUuid():" + descriptor.getCharacteristic().getUuid() + " ; descriptor.getUuid():" + descriptor.getUuid());
            // Only the descriptor of UUID_NOTIFICATION continues, whatever the write status. A
            // device named exactly ANDROID_DEVICE_NAME goes into the version poll; any other name,
            // including IOS_DEVICE_NAME, goes into the unpair-and-rebond path.
            if (UUID_NOTIFICATION.equals(descriptor.getCharacteristic().getUuid())) {
                //发送屏幕数据
                sendScreenChangeDataToBle();
                if (mDevice != null && !TextUtils.isEmpty(mDevice.getName())) {
                    LogUtils.d("lv--", "蓝牙名称：" + mDevice.getName());
                    if (ANDROID_DEVICE_NAME.equals(mDevice.getName())) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.d("lv--", "与手柄通讯超时次数：" + timeoutCount + ";是否可以和手柄通讯:"
                                        + isHandleCommunication);
                                // This Runnable reposts itself every 1500 ms until a version reply
                                // arrives, or stops once the link has dropped. The request goes out
                                // on passes 1 to 4, and on the pass after that (about 6 s in) it
                                // gives up and removes the bond instead.
                                if (!mIsConnected) {
                                    return;
                                }
                                if (isHandleCommunication) {
                                    LogUtils.e("lv-", "准备就绪，数据可以通讯了");
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            //准备就绪，可以开始玩游戏了。
                                            callBackBleStatus(Constant.EVENT_BLE_CONNECT);
                                        }
                                    });
                                    // Once the pad answers, the counter is reset and touch mode
                                    // false is queued; the pad's touch mode reply is checked in
                                    // onCharacteristicChanged.
                                    timeoutCount = 0;
                                    //设置为应用层
                                    sendBleBytes(ByteCreateHelp.createSetTouchMode(false));
                                } else {
                                    if (timeoutCount == 4) {
                                        timeoutCount = 0;
                                        switchModeRemoveBond();
                                        return;
                                    }
                                    timeoutCount++;
                                    LogUtils.d("lv--", "开始发送获取版本号");
                                    //获取手柄版本号
                                    sendBleBytes(ByteCreateHelp.createGetVersion());
                                    mHandler.postDelayed(this, 1500);
                                }
                            }
                        });
                    } else {
                        // Traced for one address: bondCount goes from 0 to 1, 2 and 3 with an
                        // unbond on each pass, and the fourth pass finds 3, resets it and shows
                        // the dialog, so three automatic rebonds happen before the user is asked.
                        if (!mDevice.getAddress().equals(lastMacAddress)) {
                            bondCount = 0;
                        }
                        lastMacAddress = mDevice.getAddress();
                        LogUtils.d("lv--", "切换模式自动配对次数:" + bondCount);
                        if (bondCount == 3) {
                            bondCount = 0;
                            callBackShowReBondDialog();
                            return;
                        }
                        bondCount++;
                        switchModeRemoveBond();
                    }
                }

            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            LogUtils.d("lv-", "onCharacteristicWrite: 发送成功");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                LogUtils.d("lv-", "onCharacteristicWrite:数据写入成功");
            } else if (status == BluetoothGatt.GATT_FAILURE) {
                LogUtils.e("lv-", "onCharacteristicWrite:数据写入失败");
            } else if (status == BluetoothGatt.GATT_WRITE_NOT_PERMITTED) {
                LogUtils.e("lv-", "onCharacteristicWrite:数据写入失败,没权限");
            }
            // This runs after every write, whatever its status, so a failed write still lets the
            // next queued packet go out: at once, or once the read started here has reported back,
            // since the stack takes one operation at a time.
            mBluetoothGatt.setCharacteristicNotification(characteristic, true);
            if (!mBluetoothGatt.readCharacteristic(characteristic)) {
                //发送下一组数据
                setInSendingData(false);
                notifySendData();
            }
        }

        @Override
        public final void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            final byte[] bytes = characteristic.getValue();
            LogUtils.d("lv--", "手柄回传数据：" + Arrays.toString(bytes));
            // A touch mode reply with a non-zero second byte starts the unpair-and-rebond cycle
            // again.
            if (bytes[0] == ByteCreateHelp.TOUCH_MODE) {
                if (bytes[1] != 0x00) {
                    switchModeRemoveBond();
                } else {
                    LogUtils.e("lv-", "全部准备就绪，可以开始玩游戏啦······");
                }
            }
            // A version reply sets isHandleCommunication, which ends the polling loop in
            // onDescriptorWrite.
            if (bytes[0] == ByteCreateHelp.GET_VERSION) {
                //手柄版本号，
                isHandleCommunication = true;
                GlobalUtils.getInstance().setHandleVersion(bytes);
            }
            // Byte 6 going from 0x08 to 0x00 toggles the key map window on the main thread, only
            // while a game package is in front, and also clears isSendingData so the next
            // sendBleBytes can start a write.
            if (bytes[6] == 0x08) {
                startKeyDown = true;
            } else if (startKeyDown && bytes[6] == 0x00) {
                startKeyDown = false;
                setInSendingData(false);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (RunningTaskUtil.getInstance().isCurrentPkgNameInGames()) {
                            mFloatWindow.showOrHideKeyMapWindow();
                        }
                    }
                });
            }
            // Every notification, whatever its first byte, is forwarded raw to each map value
            // callback; a call that throws is logged and the callback stays registered.
            if (mapValueCallBackList != null && mapValueCallBackList.size() > 0) {
                for (IMyAidlInterfaceMapValueCallBack callBack : mapValueCallBackList) {
                    try {
                        callBack.callBackByHandlerKey(bytes);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
    };


}

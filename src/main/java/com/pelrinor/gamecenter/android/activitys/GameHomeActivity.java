/*
 * Runs the game center's home screen. A tab bar switches among fragments that are created on first
 * use, and a bound service links the app to the Bluetooth gamepad. Half a second after initView
 * the activity binds SmosService; once connected, it sends the screen geometry and registers a
 * callback. Connect and disconnect events from that callback are posted to the main thread. They
 * drive the handle address check (server validation, cached in preferences), activation, and a
 * firmware version check that may offer an upgrade dialog. Shared state lives in GlobalUtils
 * (validation state, stored version bytes, Bluetooth flag) and in mBaseHandler messages that time
 * the bind and the double-Back exit.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrinor.gamecenter.android.IMyAidlInterfaceCallBack;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.activitys.bases.BaseWebViewActivity;
import com.pelrinor.gamecenter.android.bean.AppInfo;
import com.pelrinor.gamecenter.android.bean.HandleActivate;
import com.pelrinor.gamecenter.android.bean.IMyAidlInterface;
import com.pelrinor.gamecenter.android.bean.models.FirmwareModel;
import com.pelrinor.gamecenter.android.bean.models.HandleActivateModel;
import com.pelrinor.gamecenter.android.bean.models.HandleValidateModel;
import com.pelrinor.gamecenter.android.bean.models.RecommendModel;
import com.pelrinor.gamecenter.android.constant.Constant;
import com.pelrinor.gamecenter.android.customs.HomeTabsView;
import com.pelrinor.gamecenter.android.dialogs.BasicViewDialog;
import com.pelrinor.gamecenter.android.fragments.GameHotFragment;
import com.pelrinor.gamecenter.android.fragments.GameMaagementFragment;
import com.pelrinor.gamecenter.android.fragments.GamesFragment;
import com.pelrinor.gamecenter.android.fragments.MyGameFragment;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.helps.OrientationAreaHelp;
import com.pelrinor.gamecenter.android.helps.ToastHelper;
import com.pelrinor.gamecenter.android.https.OkhttpUtils;
import com.pelrinor.gamecenter.android.https.ResponseTwoListener;
import com.pelrinor.gamecenter.android.services.SmosService;
import com.pelrinor.gamecenter.android.utils.ActivityCollector;
import com.pelrinor.gamecenter.android.utils.DensityHelper;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;
import com.pelrinor.gamecenter.android.utils.LogUtils;
import com.pelrinor.gamecenter.android.utils.SPUtils;
import com.pelrinor.gamecenter.android.utils.ToastUtil;

public class GameHomeActivity extends BaseActivity implements HomeTabsView.OnTabsItemClickListener {

    @BindView(R.id.ll_tabs)
    HomeTabsView tabsView;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.iv_map)
    ImageView ivMap;

    /**
     * Each fragment is created on the first selection of its tab and then kept. After that, select
     * only shows or hides it, so it keeps its state between tab switches.
     */
    private GameHotFragment gameHotFragment;
    private MyGameFragment myGameFragment;
    private GamesFragment gamesFragment;
    private GameMaagementFragment gameMaagementFragment;
    public RecommendModel recommendModel;

    /**
     * Index of the shown tab; select does nothing when asked for this index again.
     */
    private int currentFragmentIndex = 0;
    private SPUtils spUtils;
    /**
     * Tab labels in tab order. Index 3 opens a web page instead of a fragment (see onItmeClick).
     */
    private int[] titles = new int[]{R.string.my_games, R.string.game_hot, R.string.game_game, R.string.game_product, R.string.game_management};
    private boolean isExit = false;
    /**
     * Counts the logging rounds of message 2, which stops re-queuing itself once this reaches 20.
     */
    private int count = 0;
    /**
     * True only if bindService succeeded, so onDestroy unbinds only a binding that was made.
     */
    private boolean isBindService = false;
    /**
     * Remote interface to the service. It is null until onServiceConnected and again after
     * onServiceDisconnected, so every caller checks it first.
     */
    private IMyAidlInterface mMyAidlInterface;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_home;
    }

    @Override
    public void initView() {
        initBaseHandle();

        tabsView.setTabs(titles);
        tabsView.setCurrentTab(1);
        tabsView.setOnTabsItemClickListener(this);
        // -1 matches no tab, so the select(1) that follows always builds and commits the first
        // transaction.
        currentFragmentIndex = -1;
        select(1);
        initViewPager();

        // Message 0 binds the service after 500 ms (see handleBaseMessage).
        mBaseHandler.sendEmptyMessageDelayed(0, 500);
    }

    @OnClick({R.id.iv_map,R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_map:
                // Request code 2 makes onActivityResult ask the service to reconnect when the user
                // returns from Bluetooth settings.
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivityForResult(intent, 2);
                break;
            case R.id.iv_search:
                ARouter.getInstance().build("/game/GameSearch").navigation();
                break;
        }
    }

    @Override
    public void onItmeClick(View view, int position) {
        // Position 3 has no fragment. It opens the accidence address of recommendModel in a web
        // activity, and does nothing when the model or the value is missing.
        if (position == 3) {
            if (recommendModel != null && !TextUtils.isEmpty(recommendModel.getAccidence())) {
                BaseWebViewActivity.luanchWebActivity(this, recommendModel.getAccidence());
            }

        } else {
            select(position);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        if (msg.what == 0) {
            Intent intent = new Intent(this, SmosService.class);
            // BIND_AUTO_CREATE creates the service if it is not running; the result is kept so
            // that onDestroy unbinds only after a successful bind.
            isBindService = bindService(intent, serviceConnection, BIND_AUTO_CREATE);
        } else if (msg.what == 1) {
            // The double-press window has passed: the next Back asks again.
            isExit = false;
        } else if (msg.what == 2) {
            // Each message 2 logs display density and queues another after 100 ms, so count climbs
            // from its current value up to at most 20 logs.
            if (count < 20) {
                DensityHelper.printXdpi(this, "count :" + count);
                count++;
                mBaseHandler.sendEmptyMessageDelayed(2, 100);
            }

        }
    }

    public void initViewPager() {
    }

    public void select(int i) {
        if (currentFragmentIndex != i) {
            currentFragmentIndex = i;
            tabsView.setCurrentTab(i);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // An index with no case here adds and shows nothing, but the tab is still marked and
            // an empty transaction is committed.
            switch (i) {
                case 0:
                    if (myGameFragment == null) {
                        myGameFragment = new MyGameFragment();
                        // Added to fl_content only on the first visit; later visits reuse the same
                        // instance.
                        transaction.add(R.id.fl_content, myGameFragment);
                    }
                    showFragment(transaction, myGameFragment);
                    break;
                case 1:
                    if (gameHotFragment == null) {
                        gameHotFragment = new GameHotFragment();
                        transaction.add(R.id.fl_content, gameHotFragment);
                    }
                    showFragment(transaction, gameHotFragment);
                    break;
                case 2:
                    if (gamesFragment == null) {
                        gamesFragment = new GamesFragment();
                        transaction.add(R.id.fl_content, gamesFragment);
                    }
                    showFragment(transaction, gamesFragment);
                    break;

                case 4:
                    if (gameMaagementFragment == null) {
                        gameMaagementFragment = new GameMaagementFragment();
                        transaction.add(R.id.fl_content, gameMaagementFragment);
                    }
                    showFragment(transaction, gameMaagementFragment);
                    break;
            }
            // The adds, shows and hides queued above take effect together when this transaction
            // runs.
            transaction.commit();
        }
    }

    public void showFragment(FragmentTransaction transaction, Fragment showFragment) {
        // Shows the one fragment that is the same object as showFragment and hides every other
        // fragment created so far.
        showOrHideFragment(transaction, myGameFragment, myGameFragment == showFragment);
        showOrHideFragment(transaction, gameHotFragment, gameHotFragment == showFragment);
        showOrHideFragment(transaction, gamesFragment, gamesFragment == showFragment);
        showOrHideFragment(transaction, gameMaagementFragment, gameMaagementFragment == showFragment);
    }

    private void showOrHideFragment(FragmentTransaction transaction,
                                    Fragment fragment, boolean isShow) {
        // Fragments not created yet are skipped, since they are not in the container.
        if (fragment == null)
            return;

        if (isShow) {
            transaction.show(fragment);
        } else {
            transaction.hide(fragment);
        }
    }

    private void alertReBond(boolean isRemovedBond) {
        // A finishing activity gets no dialog, since its window is going away.
        if (isFinishing()) {
            return;
        }
        // isRemovedBond picks the tip and button text. The right button text is empty and its
        // click does nothing.
        BasicViewDialog basicViewDialog = new BasicViewDialog(this, getString(isRemovedBond ? R.string.bond_remove_tip : R.string.bond_create_tip)
                , getString(isRemovedBond ? R.string.bond_remove : R.string.bond_create)
                , ""
                , new BasicViewDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                // Opens Bluetooth settings with request code 2, so returning to this screen
                // triggers reConnect.
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivityForResult(intent, 2);
            }

            @Override
            public void onRightClick() {

            }
        });
        if (!basicViewDialog.isShowing()) {
            basicViewDialog.show();
        }
    }

    private void alertFirmwareUpgrade(String version, String updateIntro) {
        if (isFinishing()) {
            return;
        }
        // The title includes the server version. An empty intro falls back to the default upgrade
        // text.
        BasicViewDialog basicViewDialog = new BasicViewDialog(this, getString(R.string.handle_upgrade_title, version)
                , TextUtils.isEmpty(updateIntro) ? getString(R.string.handle_upgrade_content) : updateIntro
                , getString(R.string.start_update)
                , getString(R.string.none_update)
                , new BasicViewDialog.OnDialogClickListener() {
            @Override
            public void onLeftClick() {
                // Upgrading needs a connected handle. An empty address, which is also returned
                // when the service is unbound, shows a hint instead of navigating.
                String connectbleAddress = getConnectBleAdress();
                if (TextUtils.isEmpty(connectbleAddress)) {
                    ToastHelper.shortShow(getApplicationContext(), getString(R.string.hint_no_handle_upgrade));
                    return;
                }
                ARouter.getInstance().build("/manager/HandleUpgrade").navigation();
            }

            @Override
            public void onRightClick() {

            }
        });
        if (!basicViewDialog.isShowing()) {
            basicViewDialog.show();
        }
    }

    private void updateDataState(int bleState) {
        // A disconnect means there is no data yet. The stored version is cleared so
        // checkHandleVersion returns early until new bytes arrive.
        if (bleState == Constant.EVENT_BLE_DISCONNECT) {//无数据
            GlobalUtils.getInstance().setHandleValidaState(1);//获取数据中
            GlobalUtils.getInstance().setHandleVersion(null);
        } else {
            // On connect, validation starts at once and the version check runs 3 s later, reading
            // whatever version reply GlobalUtils holds by then.
            checkHandleStatus();
            mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkHandleVersion();
                }
            }, 3 * 1000);
        }
    }

    /**
     * Validation state is 1 while the server check runs, 2 once the address is validated locally
     * or by the server, and 0 on a server error or rejection.
     */
    private void checkHandleStatus() {
        String bleAddress = getConnectBleAdress();
        if (TextUtils.isEmpty(bleAddress)) {
            LogUtils.e("lv-", "checkHandleStatus 获取蓝牙地址为空");
            return;
        }
        // An address already in the local list skips the network call and the activation request.
        if (checkLocalMac(bleAddress)) { //本地已经验证
            GlobalUtils.getInstance().setHandleValidaState(2);
            return;
        }
        GlobalUtils.getInstance().setHandleValidaState(1);
        OkhttpUtils.request(getApiService().bleHandleValidate(bleAddress), this, false, new ResponseTwoListener<HandleValidateModel>() {
            @Override
            public void responseErrListener(String errMsg) {
                LogUtils.e("lv-", "/game/handle/validate 手柄验证接口错误：" + errMsg);
                GlobalUtils.getInstance().setHandleValidaState(0);//验证失败
            }

            @Override
            public void responseSucess(HandleValidateModel baseBean) {
                // A null response body changes nothing, so the state stays at 1.
                if (baseBean != null) {
                    if (baseBean.validate()) {
                        GlobalUtils.getInstance().setHandleValidaState(2);
                        // The address is cached before activation so later connects take the local
                        // path. Activation is sent only after a fresh server validation.
                        saveLocalMac(bleAddress);
                        handleValidated(bleAddress);
                    } else {
                        GlobalUtils.getInstance().setHandleValidaState(0);
                    }
                }
            }
        });
    }

    private void handleValidated(String address) {
        // getRealSize includes the system bars, so the full panel size is sent, for example as
        // "1080x2340".
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getRealSize(point);
        String resolution = point.x + "x" + point.y;
        HandleActivate handleActivate = new HandleActivate(address, resolution);
        OkhttpUtils.request(getApiService().bleHandleActivate(handleActivate), this, false, new ResponseTwoListener<HandleActivateModel>() {
            @Override
            public void responseErrListener(String errMsg) {

            }

            @Override
            public void responseSucess(HandleActivateModel baseBean) {
                if (baseBean != null) {
                    // handleActivate runs only on a non-null body; request errors are ignored.
                    baseBean.handleActivate();
                }
            }
        });

    }

    private void checkHandleVersion() {
        byte[] handleVersion = GlobalUtils.getInstance().getHandleVersion();
        // Only a version reply is read. Byte 2 is the major version and byte 1 is the minor
        // version.
        if (handleVersion == null || handleVersion.length <= 0 || handleVersion[0] != ByteCreateHelp.GET_VERSION) {
            return;
        }
        final int highByteVersion = handleVersion[2];
        final int lowByteVersion = handleVersion[1];
        // Without a bound service, an empty name is sent to the firmware query.
        String bleName = "";
        if (mMyAidlInterface != null) {
            try {
                bleName = mMyAidlInterface.getConnectBleName();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(bleName)) {
                // Spaces become underscores before the name is sent; for example, "Pad X" becomes
                // "Pad_X".
                bleName = bleName.replace(" ", "_");
            }
        }
        OkhttpUtils.request(getApiService().handleFirmware(bleName), this, false, new ResponseTwoListener<FirmwareModel>() {
            @Override
            public void responseErrListener(String errMsg) {

            }

            @Override
            public void responseSucess(FirmwareModel baseBean) {
                if (baseBean != null) {
                    String versionStr = baseBean.getVersion();
                    if (!TextUtils.isEmpty(versionStr)) {
                        // The server version needs at least a major and a minor part separated by
                        // dots; further parts are ignored.
                        String[] versionParts = versionStr.split("\\.");
                        int bigVersion = Integer.parseInt(versionParts[0]);
                        int smallVersion = Integer.parseInt(versionParts[1]);
                        // Example: server "1.3" against handle major 1, minor 2 gives equal majors
                        // and 3 > 2, so the dialog shows. Server "2.0" shows it through this first
                        // test instead. The two tests exclude each other, so at most one dialog
                        // appears.
                        if (bigVersion > highByteVersion) {
                            alertFirmwareUpgrade(versionStr, baseBean.getIntro());
                        }
                        if (bigVersion == highByteVersion && smallVersion > lowByteVersion) {
                            alertFirmwareUpgrade(versionStr, baseBean.getIntro());
                        }
                    }
                }
            }
        });
    }

    /**
     * 查看蓝牙验证地址是否在本地保存
     */
    private boolean checkLocalMac(String address) {
        if (null == spUtils) {
            spUtils = new SPUtils();
        }
        // Verified addresses are kept as one comma-separated string under VERIFIED_HANDLE_MAC. A
        // match must be exact, including letter case.
        String strAddresss = spUtils.getString("VERIFIED_HANDLE_MAC", "");
        if (TextUtils.isEmpty(strAddresss)) {
            return false;
        }
        String[] addresss = strAddresss.split("[,]");
        for (String str : addresss) {
            if (address.equals(str)) {
                return true;
            }
        }
        return false;
    }

    private void saveLocalMac(String address) {
        if (null == spUtils) {
            spUtils = new SPUtils();
        }
        String strAddresss = spUtils.getString("VERIFIED_HANDLE_MAC", "");
        if (TextUtils.isEmpty(strAddresss)) {
            // The first address is stored alone and later ones are appended after a comma. No
            // duplicate check is made here; checkHandleStatus calls this only for an address that
            // was not in the list when its check began.
            strAddresss = address;
        } else {
            strAddresss = strAddresss + "," + address;
        }
        spUtils.put("VERIFIED_HANDLE_MAC", strAddresss);
    }

    private void updateBle(boolean isAnableBle) {
        // With Bluetooth on, the icon shows as selected and is disabled, so clicking it opens
        // settings only while Bluetooth is off.
        GlobalUtils.getInstance().setAnableBle(isAnableBle);
        if (ivMap != null) {//手机系统蓝牙状态
            ivMap.setSelected(isAnableBle);
            ivMap.setEnabled(!isAnableBle);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //requestCode：对应于startActivityForResult()方法中的requestCode。
        //resultCode：对应于setResult()方法中的resultCode。
        //data：对应于setResult()方法中的Intent参数。
        if (requestCode == 100) {
            // Overlay permission is granted at runtime only from API 23; on earlier versions no
            // check is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(this, "ACTION_MANAGE_OVERLAY_PERMISSION权限已被拒绝", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2) {
            if (mMyAidlInterface != null) {
                try {
                    // Returning from Bluetooth settings (request 2) asks the service to reconnect
                    // the handle.
                    mMyAidlInterface.reConnect();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            // Back is handled here without calling super, so the default handling never finishes
            // the activity; exit() decides what happens.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        // The first press arms the exit flag and queues message 1, which disarms it, after 2 s.
        // The second press within that time releases service resources, then closes all
        // activities 100 ms later so that release call can return first.
        if (!isExit) {
            isExit = true;
            ToastUtil.showShortToast("再按一次退出程序");
            mBaseHandler.sendEmptyMessageDelayed(1, 2000);
        } else {
            if (mMyAidlInterface != null) {
                try {
                    mMyAidlInterface.releaseResources();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            mBaseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityCollector.removeAllActivity();
                }
            }, 100);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindService) {
            unbindService(serviceConnection);
        }

    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The interface is stored before the setup calls, so other methods can reach the
            // service even if a later call throws.
            mMyAidlInterface = IMyAidlInterface.Stub.asInterface(service);
            try {
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                int rotation = getWindowManager().getDefaultDisplay().getRotation();
                Point realSize = new Point();
                getWindowManager().getDefaultDisplay().getRealSize(realSize);

                Log.i("haha", "gameHome" + "   orientation:" + rotation);

                // Each offset is one eighth of the gap between the real and usable size. For
                // example, real 1080x2340 with usable 1080x2200 gives offsetX 0 and offsetY 17.
                int offsetX = (realSize.x - metric.widthPixels) / 8;
                int offsetY = (realSize.y - metric.heightPixels) / 8;

                System.out.println("输出：realSize.x = " + realSize.x + "realSize.y=" + realSize.y
                        + ";offsetX:" + offsetX
                        + ";offsetY:" + offsetY);
                // The short side goes first and the long side second whatever the rotation, so
                // width and height never swap when the device turns.
                mMyAidlInterface.initWithAndHeight(Math.min(realSize.x, realSize.y), Math.max(realSize.x, realSize.y), offsetX, offsetY, rotation);
                Log.i("haha", "rotation : " + rotation);
                // The service gets a screen-change packet with the current orientation and HDMI
                // state first, then a model-change packet built with false.
                mMyAidlInterface.sendBleData(ByteCreateHelp.createScreenChange(Math.min(realSize.x, realSize.y), Math.max(realSize.x, realSize.y), OrientationAreaHelp.screenOri(rotation), mMyAidlInterface.getHmdiState()));
                mMyAidlInterface.sendBleData(ByteCreateHelp.createChangeModel(false));
                mMyAidlInterface.setMyCallBack(new IMyAidlInterfaceCallBack.Stub() {
                    // Key updates are ignored by this screen.
                    @Override
                    public void update(final int key) throws RemoteException {

                    }

                    @Override
                    public void updateValue(final int state) throws RemoteException {
                        // The callback arrives on a binder thread, so UI and state updates are
                        // posted to the main thread.
                        if (state == Constant.EVENT_BLE_DISCONNECT || state == Constant.EVENT_BLE_CONNECT) {//蓝牙状态变化, 主要是更新手柄版本
                            // Only connect and disconnect states are acted on: the Bluetooth icon
                            // and the validation and version state are updated on the main thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateBle(state == Constant.EVENT_BLE_CONNECT);//蓝牙的状态
                                    updateDataState(state);
                                }
                            });
                        }
                    }

                    @Override
                    public void anAbleBle() throws RemoteException {
                        // Started without a request code, so no reconnect follows when the user
                        // returns.
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void showReBondDialog() throws RemoteException {
                        // Also called from the GATT callback's thread: the dialog is made on the
                        // main thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                alertReBond(false);
                            }
                        });
                    }
                });

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared so that every caller falls back to its null path until the service connects
            // again.
            mMyAidlInterface = null;
        }
    };

    public void clickGameAppInfo(AppInfo appInfo) {
        // Launches the intent that the given app info supplies.
        startActivity(appInfo.getIntent());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogHelp.i("GameHomeActivity onConfigurationChanged");
    }

    public String getConnectBleAdress() {
        // Returns "" when the service is unbound or the remote call fails, so callers test the
        // result with isEmpty.
        String connectAddress = "";
        if(mMyAidlInterface != null){
            try {
                connectAddress = mMyAidlInterface.getConnectBleAdress();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return connectAddress;
    }
}

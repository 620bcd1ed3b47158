/*
 * Runs the home screen: a three-page ViewPager whose tab icons track the selected page, and a
 * Bluetooth status row driven by the bound SmosService. initView builds the pager, then posts
 * message 0 through mBaseHandler 500 ms later, and handleBaseMessage binds the service when it
 * arrives. On connection the activity sends the screen size, offsets and rotation to the service
 * and registers a callback that updates the Bluetooth row on the UI thread. mMyAidlInterface is
 * shared by the connection, the activity-result handler and the long-click handler, and stays null
 * until the service connects.
 */
package com.pelrinor.gamecenter.android.activitys;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.pelrinor.gamecenter.android.IMyAidlInterfaceCallBack;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseActivity;
import com.pelrinor.gamecenter.android.adapters.ViewPagerFragmentAdapter;
import com.pelrinor.gamecenter.android.bean.AppInfo;
import com.pelrinor.gamecenter.android.bean.IMyAidlInterface;
import com.pelrinor.gamecenter.android.bean.bases.BaseBean;
import com.pelrinor.gamecenter.android.constant.Constant;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.helps.OrientationAreaHelp;
import com.pelrinor.gamecenter.android.services.SmosService;
import com.pelrinor.gamecenter.android.utils.AppInfoUtils;
import com.pelrinor.gamecenter.android.utils.PointUtils;

public class GameHomeOldActivity extends BaseActivity {

    @BindView(R.id.vp_main)
    ViewPager vpMain;
    @BindView(R.id.iv_my_focus)
    ImageView ivMyFocus;
    @BindView(R.id.iv_promotion)
    ImageView ivPromotion;
    @BindView(R.id.iv_settings)
    ImageView ivSettings;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.iv_ble)
    ImageView ivBle;
    @BindView(R.id.tv_ble_status)
    TextView tvBleStatus;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.lv_ble)
    LinearLayout lvBle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    private FragmentManager mFragmentManager;

    /**
     * Starts at -1 so the first updatePagerTitleSelect(1) call differs from it and applies the
     * selection; afterwards it always holds the page whose icon is selected.
     */
    private int currentPagerIndex = -1;

    private ViewPagerFragmentAdapter mViewPagerFragmentAdapter;

    /**
     * Null before onServiceConnected and again after onServiceDisconnected, so every use outside
     * the connection callback checks for null first.
     */
    private IMyAidlInterface mMyAidlInterface;
    /**
     * Holds the result of bindService; onDestroy unbinds only when it is true, because unbinding a
     * connection that was never bound throws IllegalArgumentException.
     */
    private boolean isBindService = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_home_old;
    }

    @Override
    public void initView() {
        mFragmentManager = getSupportFragmentManager();
        // Called before the delayed bind message below is posted through mBaseHandler.
        initBaseHandle();
        tvVersion.setText("V" + AppInfoUtils.getVersionName(this));
        initViewPager();
        //service绑定
        mBaseHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the offset is measured again after the user returns from
        // another screen such as Bluetooth settings.
        PointUtils.updateWindowOffset(vpMain);
    }

    @Override
    public void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        switch (msg.what) {
            // Message 0 is the one posted 500 ms after initView; BIND_AUTO_CREATE creates the
            // service if it is not already running.
            case 0:
                Intent intent = new Intent(this, SmosService.class);
                isBindService = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                break;
        }
    }

    //初始化ViewPager：
    public void initViewPager() {

        //默认选中第二个fragment
        updatePagerTitleSelect(1);

        //创建fragment的适配器
        mFragmentManager = getSupportFragmentManager();
        mViewPagerFragmentAdapter = new ViewPagerFragmentAdapter(mFragmentManager);
        vpMain.addOnPageChangeListener(new ViewPagetOnPagerChangedLisenter());
        vpMain.setAdapter(mViewPagerFragmentAdapter);
        // currentPagerIndex was already set to 1 by updatePagerTitleSelect, so the pager opens on
        // the middle page.
        vpMain.setCurrentItem(currentPagerIndex);
        // A limit of 2 keeps all three pages alive from any position, for example page 0 retains
        // pages 1 and 2.
        vpMain.setOffscreenPageLimit(2);
    }


    //选中相应的fragment添加选中样式
    private void updatePagerTitleSelect(int newPagerIndex) {
        // Skips repeated indexes, so re-selecting the current page changes no icons.
        if (currentPagerIndex != newPagerIndex) {
            currentPagerIndex = newPagerIndex;
            // For an index of 0 to 2, exactly one icon ends up selected and the other two are
            // cleared.
            ivMyFocus.setSelected(currentPagerIndex == 0);
            ivPromotion.setSelected(currentPagerIndex == 1);
            ivSettings.setSelected(currentPagerIndex == 2);
        }
    }

    /**
     * true selects the icon and disables the row, so tapping the row opens Bluetooth settings only
     * while disconnected.
     */
    private void updateBle(boolean isAnableBle) {
        if (ivBle != null) {
            ivBle.setSelected(isAnableBle);
            lvBle.setEnabled(!isAnableBle);
        }

        if (tvBleStatus != null) {
            if (isAnableBle) {
                tvBleStatus.setText("蓝牙已连接");
            } else {
                tvBleStatus.setText("蓝牙未连接");
            }
        }
    }

    //授权回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 checks the overlay permission; code 2 is the return from the Bluetooth settings
        // screen opened by the lv_ble row, after which the service is asked to reconnect.
        if (requestCode == 100) {
            // Settings.canDrawOverlays exists only from API 23 (M), so older devices skip the
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.canDrawOverlays(this)) {
                    Toast.makeText(GameHomeOldActivity.this, "ACTION_MANAGE_OVERLAY_PERMISSION权限已被拒绝", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 2) {
            if (mMyAidlInterface != null) {
                try {
                    mMyAidlInterface.reConnect();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void onSuccess(BaseBean bean) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isBindService) {
            unbindService(serviceConnection);
        }
    }

    /**
     * 绑定服务后初始化屏幕参数并注册回调。
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        // Clearing the reference makes the later null checks skip remote calls on a dead binder.
        public void onServiceDisconnected(ComponentName name) {
            mMyAidlInterface = null;
        }

        public void onServiceConnected(ComponentName name, IBinder service) {
            mMyAidlInterface = IMyAidlInterface.Stub.asInterface(service);
            try {
                DisplayMetrics metric = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metric);
                //获取当前屏幕旋转方向
                int rotation = getWindowManager().getDefaultDisplay().getRotation();

                // getRealSize includes the system decoration areas, whereas the DisplayMetrics
                // above exclude them, so the difference measures those areas.
                Point realSize = new Point();
                getWindowManager().getDefaultDisplay().getRealSize(realSize);

                Log.i("haha", "gameHome   orientation:" + rotation);

                // Example: a real size of 1080x2340 with metrics of 1080x2210 gives offsetX = 0 /
                // 8 = 0 and offsetY = 130 / 8 = 16 after integer division.
                int offsetX=(realSize.x - metric.widthPixels) / 8;
                int offsetY=  (realSize.y - metric.heightPixels) / 8;
                System.out.println("输出：realSize.x = " + realSize.x + "realSize.y=" + realSize.y+";offsetX:"+offsetX+";offsetY:"+offsetY);
                // The short side is always passed first and the long side second, whatever the
                // rotation, and the rotation is sent separately.
                mMyAidlInterface.initWithAndHeight(Math.min(realSize.x, realSize.y),Math.max(realSize.x, realSize.y), offsetX, offsetY, rotation);
                Log.i("haha", "rotation : " + rotation);

                // Sends the same sizes as a screen-change packet, with the rotation mapped through
                // OrientationAreaHelp.screenOri and the HDMI state read back from the service.
                mMyAidlInterface.sendBleData(ByteCreateHelp.createScreenChange(Math.min(realSize.x, realSize.y), Math.max(realSize.x, realSize.y), OrientationAreaHelp.screenOri(rotation), mMyAidlInterface.getHmdiState()));

                // update and showReBondDialog are left empty; only updateValue and anAbleBle act.
                mMyAidlInterface.setMyCallBack(new IMyAidlInterfaceCallBack.Stub() {
                    @Override
                    public void update(int code) throws RemoteException {

                    }

                    @Override
                    public void updateValue(final int state) throws RemoteException {
                        // Only a disconnect or a connect updates the UI; other values are
                        // ignored. The Binder thread must hand the view update to the UI thread.
                        if (state == Constant.EVENT_BLE_DISCONNECT || state == Constant.EVENT_BLE_CONNECT) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateBle(state == Constant.EVENT_BLE_CONNECT);
                                }
                            });
                        }
                    }

                    @Override
                    public void anAbleBle() throws RemoteException {
                        // Opens settings without a request code, so, unlike the lv_ble row,
                        // returning from it triggers no reConnect.
                        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                        startActivity(intent);
                    }

                    @Override
                    public void showReBondDialog() throws RemoteException {

                    }
                });
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变时调用
     */
    class ViewPagetOnPagerChangedLisenter implements ViewPager.OnPageChangeListener {
        /**
         * 页面滚动时调用
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * 页面被选中时
         */
        @Override
        public void onPageSelected(int position) {
            // Keeps the tab icons in sync with swipes as well as with the tab clicks handled in
            // onViewClicked.
            updatePagerTitleSelect(position);
        }

        /**
         * 页面滑动的状态发生改变
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Tab clicks only move the pager with animation; the page-change listener then updates the
     * icons. The search and service clicks do nothing.
     */
    @OnClick({R.id.iv_my_focus, R.id.iv_settings, R.id.iv_service, R.id.iv_promotion, R.id.lv_ble, R.id.iv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_my_focus:
                vpMain.setCurrentItem(0, true);
                break;
            case R.id.iv_promotion:
                vpMain.setCurrentItem(1, true);
                break;
            case R.id.iv_settings:
                vpMain.setCurrentItem(2, true);
                break;
            case R.id.lv_ble:
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                // Request code 2 makes onActivityResult call reConnect when the user comes back.
                startActivityForResult(intent, 2);
                break;
            case R.id.iv_search:
                break;
            case R.id.iv_service:
                break;
        }
    }


    /**
     * 跳转游戏应用信息
     *
     * @param appInfo appInfo
     */
    public void clickGameAppInfo(AppInfo appInfo) {
        //启动应用
        startActivity(appInfo.getIntent());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogHelp.i("GameHomeActivity onConfigurationChanged");
    }

    @OnLongClick(R.id.vp_main)
    public boolean onViewLongClicked(View view) {
        // testShowFloat is called only once the service is connected.
        if (mMyAidlInterface != null)
            try {
                mMyAidlInterface.testShowFloat();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        // Returning true consumes the long press, so no click is delivered after it.
        return true;
    }
}

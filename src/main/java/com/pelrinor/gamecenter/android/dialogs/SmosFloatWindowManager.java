/*
 * Manages overlay windows that SmosService adds through the system WindowManager: a floating ball
 * with a strip of small icons, plus a key map window and a dialog window, each run by a helper
 * that is handed this manager. Construction inflates the views once, and the show and hide methods
 * only add or remove them, removing a view first so it is not added twice. Showing the key map
 * hides the icons and sends a stop packet built with true over the service binder; hiding it sends
 * one built with false. The current MapJianWei and package name are kept here and pushed to the
 * key map helper and the icon view, and a temporary MapJianWei can also be loaded from a file.
 */
package com.pelrinor.gamecenter.android.dialogs;

import android.content.Context;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.customs.WindowSmallIconsView;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;
import com.pelrinor.gamecenter.android.helps.FilesHelp;
import com.pelrinor.gamecenter.android.helps.HideNavigationBarHelp;
import com.pelrinor.gamecenter.android.helps.LogHelp;
import com.pelrinor.gamecenter.android.helps.RxjavaHelper;
import com.pelrinor.gamecenter.android.helps.window.SmosDialogWindowHelper;
import com.pelrinor.gamecenter.android.helps.window.SmosKeyMapWindowHelper;
import com.pelrinor.gamecenter.android.services.SmosService;
import com.pelrinor.gamecenter.android.utils.PointUtils;

import java.util.ArrayList;
import java.util.List;

public class SmosFloatWindowManager {

    private volatile boolean isShowing;
    public SmosService mContext;
    private WindowManager mWindowManager;


    public SmosKeyMapWindowHelper smosKeyMapWindowHelper;
    public SmosDialogWindowHelper smosDialogWindowHelper;

    public MapJianWei mMapJianWei;
    public String packageName;
    public MapJianWei mMapJianWeiTempLoad;
    public List<MapJianWei> mSystemPromotionKeys;


    public WindowSmallIconsView mWindowSmallIcons;
    private View mWindowFloatingBall;
    private WindowManager.LayoutParams mWindowFloatingBallParams;
    private WindowManager.LayoutParams mWindowSmallIconsParams;


    private static SmosFloatWindowManager mFloatWindow = null;
    private static final Object lock = new Object();

    /**
     * Double-checked creation means only the first caller builds the views, but every call
     * replaces mContext with the service it passes in.
     */
    public static SmosFloatWindowManager getInstance(SmosService context) {
        if (mFloatWindow == null) {
            synchronized (lock) {
                if (mFloatWindow == null) {
                    mFloatWindow = new SmosFloatWindowManager(context);
                }
            }
        }
        mFloatWindow.mContext = context;
        return mFloatWindow;
    }


    private SmosFloatWindowManager(SmosService context) {
        LogHelp.i("SmosFloatWindowManager init");
        mContext = context;
        mSystemPromotionKeys = new ArrayList<>();
        initFloatWindow();

    }


    private void initFloatWindow() {
        //获取LayoutInflater实例
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (inflater == null) {
            return;
        }

        // 设置LayoutParams(全局变量）相关参数
        mWindowFloatingBallParams = new WindowManager.LayoutParams();
        HideNavigationBarHelp.floatBallWindowParams(mWindowFloatingBallParams);

        mWindowSmallIconsParams = new WindowManager.LayoutParams();
        HideNavigationBarHelp.floatSmallIconsWindowParams(mWindowSmallIconsParams);

        //获取WindowManager
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //创建悬浮球默认视图
        initFloatLayout(inflater);
    }

    private void initFloatLayout(LayoutInflater inflater) {
        //创建悬浮球默认视图
        mWindowFloatingBall = inflater.inflate(R.layout.window_floating_ball, null);
        //创建键位带默认视图
        mWindowSmallIcons = (WindowSmallIconsView) inflater.inflate(R.layout.window_small_icons, null);
        // Both helpers receive mWindowManager, so this method must run after initFloatWindow has
        // fetched it.
        smosKeyMapWindowHelper = new SmosKeyMapWindowHelper(SmosFloatWindowManager.this, inflater, mWindowManager);
        smosDialogWindowHelper = new SmosDialogWindowHelper(SmosFloatWindowManager.this, inflater, mWindowManager);

        // Tapping the ball opens the key map window.
        mWindowFloatingBall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //显示悬浮窗
                showFloatKeyMapWindow();
            }
        });

    }


    /**
     * 侧边悬浮球的服务  相关
     */
    private void removeViewToWindowManager(View layout) {
        // A non-null parent means the view is attached to the WindowManager, and removeView on a
        // view that is not attached throws, so this check lets removal be called repeatedly.
        if (layout.getParent() != null) {
            mWindowManager.removeView(layout);
        }
    }

    /**
     * 长时间显示
     */
    public void showFloatBallWindow() {
        // Synchronizing on this, as the key map show and hide methods also do, keeps remove and
        // add sequences from different threads from interleaving.
        synchronized (this) {
            // Removing both views first lets this run while they are already shown, since addView
            // on an attached view throws.
            removeViewToWindowManager(mWindowSmallIcons);
            removeViewToWindowManager(mWindowFloatingBall);

            mWindowSmallIcons.setVisibility(View.VISIBLE);
            mWindowManager.addView(mWindowSmallIcons, mWindowSmallIconsParams);
            mWindowManager.addView(mWindowFloatingBall, mWindowFloatingBallParams);
            PointUtils.updateWindowOffset(mWindowSmallIcons);
        }
    }

    public void hideFloatBallWindow() {
        synchronized (this) {
            removeViewToWindowManager(mWindowSmallIcons);
            removeViewToWindowManager(mWindowFloatingBall);
        }
    }

    public void showOrHideKeyMapWindow() {
        // A parent on the helper's root view means the key map is showing, so this call toggles
        // it.
        if (smosKeyMapWindowHelper.mRootView.getParent() != null) {
            hideFloatKeyMapWindow();
        } else {
            showFloatKeyMapWindow();
        }
    }

    public void showFloatKeyMapWindow() {
        synchronized (this) {
            smosKeyMapWindowHelper.removeViewToWindowManager();
            // INVISIBLE hides the icons but leaves them attached, so hiding the key map with true
            // only has to make them visible again.
            mWindowSmallIcons.setVisibility(View.INVISIBLE);
            smosKeyMapWindowHelper.addViewToWindowManager();
            smosKeyMapWindowHelper.selectToCustom();
            try {
                // A RemoteException is only printed, and the key map stays shown.
                mContext.binder.sendBleData(ByteCreateHelp.createStopData(true));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void hideFloatKeyMapWindow() {
        hideFloatKeyMapWindow(true);
    }

    /**
     * hideAllFloatViews passes false because it removes the icons right afterwards.
     */
    public void hideFloatKeyMapWindow(boolean isShowSmallIcons) {
        synchronized (this) {
            if (isShowSmallIcons)
                mWindowSmallIcons.setVisibility(View.VISIBLE);
            if (smosKeyMapWindowHelper != null) {
                if (smosKeyMapWindowHelper.mRootView.getParent() != null) {
                    // backToLocalByOtherModel is called only while the key map is attached.
                    smosKeyMapWindowHelper.backToLocalByOtherModel();
                }
                smosKeyMapWindowHelper.removeViewToWindowManager();
            }
            try {
                // The false stop packet is sent even when the key map was not showing.
                mContext.binder.sendBleData(ByteCreateHelp.createStopData(false));
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 刚进入小图标模式时显示
     */
    public void showFloatWindow() {
        // Adds the ball and icons only when the icons are detached, so repeated calls leave a
        // shown set untouched.
        if (mWindowSmallIcons.getParent() == null) {
            showFloatBallWindow();
        }
    }

    /**
     * 全部全部不显示
     */
    public void hideAllFloatViews() {
        // The key map is removed first without restoring the icons, then the ball and icons are
        // removed, and finally the dialog window.
        hideFloatKeyMapWindow(false);
        hideFloatBallWindow();
        smosDialogWindowHelper.removeViewToWindowManager();
    }


    /**
     * Rebuilds mSystemPromotionKeys with mMapJianWei inserted in the middle. For 5 keys, insert =
     * 5 >> 1 = 2, so it becomes item 2 of 6; for 4 keys it also lands at index 2, of 5. Null or
     * empty input leaves a list holding only mMapJianWei, and mMapJianWei is added even when it is
     * null.
     */
    public void mergeCurrentKeys(List<MapJianWei> mapJianWei) {
        mSystemPromotionKeys.clear();
        int insert = 0;
        if (mapJianWei != null && mapJianWei.size() > 0) {
            insert = mapJianWei.size() >> 1;
            mSystemPromotionKeys.addAll(mapJianWei);
        }
        mSystemPromotionKeys.add(insert, mMapJianWei);
    }

    /**
     * 获取屏幕宽度，用于横向排版
     */
    public int getScreenWidth() {
        // Taking the larger side gives the landscape width in either orientation: for 1080 and
        // 1920 this returns 1920, and getScreenHeight returns 1080.
        return Math.max(mContext.mScreenWidth, mContext.mScreenHeight);
    }

    /**
     * 获取屏幕高度，用户竖向排版
     */
    public int getScreenHeight() {
        return Math.min(mContext.mScreenWidth, mContext.mScreenHeight);
    }

    /**
     * Stores the map and package name that loadTempMapJianWei later uses to find files, then
     * redraws the key map and the small icons from the helper's rvRoot.
     */
    public void updateMapJianWei(MapJianWei mapJianWei, String packageName) {
        mMapJianWei = mapJianWei;
        this.packageName = packageName;
        if (smosKeyMapWindowHelper != null)
            smosKeyMapWindowHelper.updateKeyMap(mapJianWei);
        if (mWindowSmallIcons != null)
            mWindowSmallIcons.updateDrawView(smosKeyMapWindowHelper.rvRoot);
    }

    /**
     * 加载临时方案
     */
    public void loadTempMapJianWei(String filename) {
        RxjavaHelper.execObservable(new RxjavaHelper.RxjavaLinstener<MapJianWei>() {
            @Override
            public MapJianWei execIoListener() {
                // packageName is read when this lookup runs, so it is the value last set by
                // updateMapJianWei.
                return FilesHelp.findMapJianWei(FilesHelp.getSubKeyFileNameWithPackageName(packageName
                        , filename), filename);
            }

            @Override
            public void execMainThreadListener(MapJianWei mapJianWei) {
                updateTempMapJianWei(mapJianWei);
            }
        });
    }

    public void updateTempMapJianWei(MapJianWei mapJianWei) {
        // This is a reference comparison: passing the same object again does nothing, while a
        // different object, even an equal one or null, replaces it and reloads the key map.
        if (mapJianWei != mMapJianWeiTempLoad) {
            mMapJianWeiTempLoad = mapJianWei;
            if (smosKeyMapWindowHelper != null)
                smosKeyMapWindowHelper.updateKeyMap(mapJianWei);
        }
    }

}

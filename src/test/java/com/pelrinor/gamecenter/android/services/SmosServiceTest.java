package com.pelrinor.gamecenter.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.IMyAidlInterfaceCallBack;
import com.pelrinor.gamecenter.android.IMyAidlInterfaceMapValueCallBack;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.bean.IMyAidlInterface;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.bean.Postion;
import com.pelrinor.gamecenter.android.bean.RelateProp;
import com.pelrinor.gamecenter.android.bean.models.BundlesModel;
import com.pelrinor.gamecenter.android.customs.WindowSmallIconsView;
import com.pelrinor.gamecenter.android.dialogs.SmosFloatWindowManager;
import com.pelrinor.gamecenter.android.helps.FilesHelp;
import com.pelrinor.gamecenter.android.helps.window.SmosKeyMapWindowHelper;
import com.pelrinor.gamecenter.android.utils.RunningTaskUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import handle.Handle;

/**
 * The service that links the handle: the handshake, the layout of the game in front sent to the
 * handle, the overlay over games only, the key-map window (opened by the handle's key, applying a
 * key dragged from the key box), disconnecting and HDMI.
 */
public class SmosServiceTest extends AppTestBase {

    private static final String GAME = "com.example.starracer";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Integer> states = new ArrayList<>();
    private final List<Integer> mapStates = new ArrayList<>();
    private final List<byte[]> reports = new ArrayList<>();
    private Handle handle;
    private SmosService service;
    private IMyAidlInterface binder;

    @Before
    public void setUp() {
        // The window manager and the app watcher are kept for the app's life; each test is a new life.
        ReflectionHelpers.setStaticField(SmosFloatWindowManager.class, "mFloatWindow", null);
        RunningTaskUtil.getInstance().currentPkgName = null;
        BundlesModel games = new BundlesModel();
        games.setBundles(new ArrayList<>(Collections.singletonList(GAME)));
        RunningTaskUtil.serviewBundleModels = games;
        handle = new Handle("00:11:22:33:44:55");
    }

    @After
    public void tearDown() {
        if (service != null) {
            service.onDestroy();
        }
    }

    /**
     * Binds the service as the home screen does, tells it a 540 x 1110 screen, and waits until the
     * handle has answered the handshake.
     */
    private void connect() throws Exception {
        Intent intent = new Intent(app, SmosService.class);
        service = Robolectric.setupService(SmosService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmosService.class), service.onBind(intent));
        app.bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = IMyAidlInterface.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        waitFor(() -> binder != null);
        binder.initWithAndHeight(540, 1110, 0, 0, 0);
        binder.setMyCallBack(new IMyAidlInterfaceCallBack.Stub() {
            @Override
            public void update(int code) {
            }

            @Override
            public void updateValue(int value) {
                states.add(value);
            }

            @Override
            public void anAbleBle() {
            }

            @Override
            public void showReBondDialog() {
            }
        });
        binder.addMapValueCallBack(new IMyAidlInterfaceMapValueCallBack.Stub() {
            @Override
            public void updateValue(int state) {
                mapStates.add(state);
            }

            @Override
            public void callBackByHandlerKey(byte[] values) {
                reports.add(values);
            }
        });
        // The service looks for the handle 300 ms after it starts, and asks its version every 1.5 s.
        for (int i = 0; i < 4 && !states.contains(2); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
    }

    /**
     * The game, with a layout saved for it (X at 400, 300), comes to the front of a connected
     * handle; waits until the handle has the key and the overlay shows.
     */
    private void playSavedGame() throws Exception {
        MapJianWei layout = new MapJianWei();
        KeyValue keyValue = new KeyValue();
        keyValue.setKeyName("KEY_X");
        keyValue.setPosition(new Postion(400, 300));
        keyValue.setMode(KeyValue.MB_ButtonModeTap);
        keyValue.setRelateProp(new RelateProp(KeyValue.MB_ButtonModeTap));
        layout.getKeyTemplate().put("KEY_X", keyValue);
        FilesHelp.saveQueueDataToFile(app, FilesHelp.getSubDefaultKeyFileNameWithPackageName(GAME), layout);
        connect();
        toFront(GAME);
        waitFor(() -> handle.keys.size() == 1 && showsSmallIcons());
    }

    private void toFront(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    private List<View> windows() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) shadowOf(windowManager)).getViews();
    }

    private boolean showsSmallIcons() {
        for (View view : windows()) {
            if (view instanceof WindowSmallIconsView) {
                return true;
            }
        }
        return false;
    }

    /**
     * The key the handle holds at this x.
     */
    private Handle.Key keyAt(int x) {
        for (Handle.Key key : handle.keys) {
            if (key.x == x) {
                return key;
            }
        }
        throw new AssertionError("no key at x " + x);
    }

    @Test
    public void handshakeReportsConnected() throws Exception {
        connect();

        assertEquals(Collections.singletonList(2), states);
        assertEquals(Collections.singletonList(2), mapStates);
        assertEquals(1110, handle.screen[1]);
        assertTrue(reports.size() > 0);
    }

    @Test
    public void gameInFrontGetsItsSavedLayout() throws Exception {
        playSavedGame();

        assertEquals(400, handle.keys.get(0).x);
        assertEquals(300, handle.keys.get(0).y);
    }

    @Test
    public void withNothingSavedTheServersFirstLayoutIsTakenAndSaved() throws Exception {
        connect();
        toFront(GAME);

        // The server's first layout, made for 2220 x 1080, on this 1110 x 540 screen.
        waitFor(() -> handle.keys.size() == 4);
        assertEquals(410, keyAt(980).y);
        MapJianWei saved = FilesHelp.findMapJianWei(FilesHelp.getSubDefaultKeyFileNameWithPackageName(GAME), "default");
        assertEquals(980, saved.getKeyTemplate().get("KEY_A").getPosition().getX());
    }

    @Test
    public void anotherAppInFrontHidesTheOverlay() throws Exception {
        playSavedGame();

        toFront("com.example.notes");
        waitFor(() -> windows().isEmpty());
    }

    @Test
    public void keyMapKeyOpensAndClosesTheKeyMapWindow() throws Exception {
        playSavedGame();
        View keyMap = SmosFloatWindowManager.getInstance(service).smosKeyMapWindowHelper.mRootView;

        handle.press("START");
        handle.release("START");
        waitFor(() -> windows().contains(keyMap) && handle.mappingStopped);
        handle.press("START");
        handle.release("START");
        waitFor(() -> !windows().contains(keyMap) && !handle.mappingStopped);
    }

    @Test
    public void disconnectReportsItAndHidesTheOverlay() throws Exception {
        playSavedGame();

        handle.disconnect();
        waitFor(() -> windows().isEmpty());
        assertEquals(Arrays.asList(2, 1), states);
        assertEquals(Arrays.asList(2, 1), mapStates);
    }

    @Test
    public void hdmiResendsTheScreenAndTheKeys() throws Exception {
        playSavedGame();
        handle.keys.clear();

        app.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", true));
        waitFor(() -> handle.keys.size() == 1);
        assertEquals(1, handle.screen[3]);
        assertEquals(400, handle.keys.get(0).x);
    }

    @Test
    @Config(qualifiers = "w640dp-h360dp")
    public void keyDraggedFromTheKeyBoxIsAppliedToTheHandle() throws Exception {
        playSavedGame();
        for (View window : windows()) {
            if (window instanceof ImageView) {
                window.performClick();
            }
        }
        SmosKeyMapWindowHelper keyMap = SmosFloatWindowManager.getInstance(service).smosKeyMapWindowHelper;
        waitFor(() -> windows().contains(keyMap.mRootView));
        // The key box's first key is L1; hold it, drag it to 250, 350 and drop it there.
        View keyL1 = ((ViewGroup) ((RecyclerView) keyMap.mRootView.findViewById(R.id.rv_custom_key)).getChildAt(0)).getChildAt(0);
        int[] at = new int[2];
        keyL1.getLocationInWindow(at);
        touch(keyMap.mRootView, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        touch(keyMap.mRootView, MotionEvent.ACTION_MOVE, 200, 300);
        touch(keyMap.mRootView, MotionEvent.ACTION_MOVE, 250, 350);
        touch(keyMap.mRootView, MotionEvent.ACTION_UP, 250, 350);
        handle.keys.clear();
        keyMap.mRootView.findViewById(R.id.btn_apply).performClick();

        waitFor(() -> !windows().contains(keyMap.mRootView) && handle.keys.size() == 2);
        assertEquals(350, keyAt(250).y);
        MapJianWei saved = FilesHelp.findMapJianWei(FilesHelp.getSubDefaultKeyFileNameWithPackageName(GAME), "default");
        assertEquals(250, saved.getKeyTemplate().get("KEY_L1").getPosition().getX());
    }

    private static void touch(View window, int action, int x, int y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        event.recycle();
    }
}

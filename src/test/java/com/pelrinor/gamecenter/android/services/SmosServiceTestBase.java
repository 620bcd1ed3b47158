package com.pelrinor.gamecenter.android.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.HomeTestBase;
import com.pelrinor.gamecenter.android.IMyAidlInterfaceCallBack;
import com.pelrinor.gamecenter.android.IMyAidlInterfaceMapValueCallBack;
import com.pelrinor.gamecenter.android.bean.IMyAidlInterface;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.bean.models.BundlesModel;
import com.pelrinor.gamecenter.android.customs.WindowSmallIconsView;
import com.pelrinor.gamecenter.android.helps.FilesHelp;
import com.pelrinor.gamecenter.android.utils.RunningTaskUtil;

import org.junit.Before;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import handle.Handle;

/**
 * What the service's tests share: the handle stand-in, binding the service as the home screen
 * does, a supported game brought to the front, and the overlay windows.
 */
public abstract class SmosServiceTestBase extends AppTestBase {

    protected static final String GAME = "com.example.starracer";

    /**
     * Filled only by the callbacks registered in connect; JUnit makes a new instance per test, so
     * each test starts with empty lists.
     */
    protected final List<Integer> states = new ArrayList<>();
    protected final List<Integer> mapStates = new ArrayList<>();
    protected final List<byte[]> reports = new ArrayList<>();
    protected Handle handle;
    private IMyAidlInterface binder;

    @Before
    public void setUpService() {
        BundlesModel games = new BundlesModel();
        games.setBundles(new ArrayList<>(Collections.singletonList(GAME)));
        // A static field, so it outlives the test; every test's setup assigns it again before the
        // service starts.
        RunningTaskUtil.serviewBundleModels = games;
        // Built in setup so the device is already among the adapter's bonded devices before
        // connect binds the service.
        handle = new Handle(HomeTestBase.VALIDATED);
    }

    /**
     * Binds the service as the home screen does, tells it a 540 x 1110 screen, and waits until the
     * handle has answered the handshake.
     */
    protected void connect() throws Exception {
        runService();
        app.bindService(new Intent(app, SmosService.class), new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                binder = IMyAidlInterface.Stub.asInterface(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // onServiceConnected arrives later than bindService returns, so binder stays null until
        // this wait sees it set; the calls below would throw without it.
        waitFor(() -> binder != null);
        binder.initWithAndHeight(540, 1110, 0, 0, 0);
        // Only updateValue records anything; the other callbacks are left empty.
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
                // Each raw report array is kept as delivered, in arrival order.
                reports.add(values);
            }
        });
        // The wait comes after both callbacks are registered, so the state value that ends the
        // handshake cannot be missed.
        idleUntilLinked(() -> states.contains(2));
    }

    /**
     * Keys are stored by name, so two keys with the same name leave only the later one in the
     * layout.
     */
    protected static MapJianWei layout(KeyValue... keys) {
        MapJianWei layout = new MapJianWei();
        for (KeyValue keyValue : keys) {
            layout.getKeyTemplate().put(keyValue.getKeyName(), keyValue);
        }
        return layout;
    }

    /**
     * The game, with a layout saved for it (X at 400, 300, and the keys given), comes to the front
     * of a connected handle; waits until the handle has the keys and the overlay shows.
     */
    protected void playSavedGame(KeyValue... more) throws Exception {
        MapJianWei layout = layout(more);
        // Put after the given keys, so a KEY_X passed in is replaced by this one at 400, 300.
        layout.getKeyTemplate().put("KEY_X", key("KEY_X", 400, 300, KeyValue.MB_ButtonModeTap));
        // Saved before connect, so the layout is already on disk when the service is bound and the
        // game comes to the front.
        FilesHelp.saveQueueDataToFile(app, FilesHelp.getSubDefaultKeyFileNameWithPackageName(GAME), layout);
        connect();
        toFront(GAME);
        // With two extra keys the handle must hold three keys, counting only those sent since its
        // last clean.
        waitFor(() -> handle.keys.size() == layout.getKeyTemplate().size() && showsSmallIcons());
    }

    protected void toFront(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // Adds a foreground event stamped with the current time to the shadow usage stats.
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    protected List<View> windows() {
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
    protected Handle.Key keyAt(int x) {
        // Returns the first match when several keys share an x.
        for (Handle.Key key : handle.keys) {
            if (key.x == x) {
                return key;
            }
        }
        throw new AssertionError("no key at x " + x);
    }

    protected static void touch(View window, int action, int x, int y) {
        // Down time and meta state are both 0.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        window.dispatchTouchEvent(event);
        // The event is recycled only after dispatch, so it is never reused while a view still
        // handles it.
        event.recycle();
    }
}

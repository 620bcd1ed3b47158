package com.pelrinor.gamecenter.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.activitys.GameHomeActivity;
import com.pelrinor.gamecenter.android.adapters.MyGamePageAdapter;
import com.pelrinor.gamecenter.android.dialogs.SmosFloatWindowManager;
import com.pelrinor.gamecenter.android.services.SmosService;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;
import com.pelrinor.gamecenter.android.utils.RunningTaskUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import handle.Handle;

/**
 * Tests of the home and its tabs: the home opened as the splash opens it, the service bound as the
 * system binds it, and the handle stand-in in reach or not.
 */
public abstract class HomeTestBase extends AppTestBase {

    /**
     * The server knows this handle as validated, and no other.
     */
    public static final String VALIDATED = "00:11:22:33:44:55";
    public static final String UNKNOWN = "66:77:88:99:AA:BB";

    protected final Application app = RuntimeEnvironment.getApplication();
    protected Handle handle;
    protected SmosService service;
    protected GameHomeActivity home;

    /**
     * What the app keeps for its life in static fields: each test is a new life.
     */
    @Before
    public void newAppLife() {
        ReflectionHelpers.setStaticField(GlobalUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(SmosFloatWindowManager.class, "mFloatWindow", null);
        ReflectionHelpers.setStaticField(MyGamePageAdapter.class, "lastDelposition", -1);
        RunningTaskUtil.serviewBundleModels = null;
    }

    @After
    public void stopService() {
        if (service != null) {
            service.onDestroy();
            service = null;
        }
    }

    /**
     * Opens the home with a handle of this address in reach (null: Bluetooth on, no handle),
     * and waits until the hot tab has its pages and the home has heard from the service and, for
     * a connected handle, from the server whether it is validated.
     */
    protected void openHome(String address) throws Exception {
        openHome(address == null ? null : new Handle(address));
    }

    /**
     * The same with this handle stand-in, made (and so bonded) by the test.
     */
    protected void openHome(Handle inReach) throws Exception {
        handle = inReach;
        if (handle == null) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        }
        service = Robolectric.setupService(SmosService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmosService.class),
                service.onBind(new Intent(app, SmosService.class)));
        home = Robolectric.buildActivity(GameHomeActivity.class).setup().get();
        // The home binds after 500 ms, the service looks for the handle 300 ms after it starts and
        // reports it connected after the handshake, which asks the version every 1.5 s.
        for (int i = 0; i < 4 && !GlobalUtils.getInstance().isAnableBle(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
        waitFor(() -> home.recommendModel != null
                && (!GlobalUtils.getInstance().isAnableBle() || GlobalUtils.getInstance().getHandleValidaState() != 1));
    }

    /**
     * Taps the home's tab and returns its fragment.
     */
    protected <T extends Fragment> T openTab(int index, Class<T> type) {
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * Makes the package an installed app with a launcher screen labelled as given.
     */
    public static void install(String packageName, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The dialog shown last, if it is still showing. The looper runs first: a dialog's views are
     * attached to its window then, and a ButterKnife click on a view not yet attached would leave
     * every later ButterKnife click swallowed.
     */
    public static Dialog shownDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The text of the view with this id in the dialog shown last.
     */
    public static String dialogText(int id) {
        return ((TextView) shownDialog().findViewById(id)).getText().toString();
    }
}

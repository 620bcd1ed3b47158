package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;
import android.graphics.Point;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.pelrinor.gamecenter.android.HomeTestBase;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.bases.BaseWebViewActivity;
import com.pelrinor.gamecenter.android.fragments.GameHotFragment;
import com.pelrinor.gamecenter.android.fragments.MyGameFragment;
import com.pelrinor.gamecenter.android.fragments.base.BaseFragment;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;
import com.pelrinor.gamecenter.android.utils.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import handle.Handle;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The home: its tabs, search and Bluetooth buttons, the service it binds, the handle's validation
 * and firmware check, the re-bond dialog, and Back twice to leave.
 */
public class GameHomeActivityTest extends HomeTestBase {

    @After
    public void requestsOffTheMainThreadAgain() {
        // Undoes the trampoline scheduler, or later tests would run their requests on the calling
        // thread.
        RxJavaPlugins.reset();
    }

    private Fragment shownFragment() {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            // Glide keeps a fragment of its own there too.
            if (fragment instanceof BaseFragment && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    private String nextStarted() {
        // Throws a NullPointerException when nothing was started.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    private void back() {
        // onKeyDown is called directly, with no window dispatch in between.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idleFor(200);
    }

    @Test
    public void connectedHandleIsValidatedThenOfferedTheNewerFirmware() throws Exception {
        openHome(VALIDATED);

        // The hot tab first, the screen sent to the handle, and the connected look.
        assertTrue(shownFragment() instanceof GameHotFragment);
        ViewGroup tabs = home.findViewById(R.id.ll_tabs);
        assertEquals(5, tabs.getChildCount());
        // Tab 1 is the hot tab, shown first.
        assertTrue(tabs.getChildAt(1).findViewById(R.id.iv_shadow).isShown());
        final Point size = new Point();
        home.getWindowManager().getDefaultDisplay().getRealSize(size);
        // screen[1] holds the longer side: 1560×720 gives 1560.
        assertEquals(Math.max(size.x, size.y), handle.screen[1]);
        assertTrue(home.findViewById(R.id.iv_map).isSelected());
        // While connected the Bluetooth button shows selected and cannot be tapped.
        assertFalse(home.findViewById(R.id.iv_map).isEnabled());
        // Validated by the server, kept, and activated with the screen's size.
        assertEquals(2, GlobalUtils.getInstance().getHandleValidaState());
        assertEquals(VALIDATED, new SPUtils().getString("VERIFIED_HANDLE_MAC", ""));
        // The activation reaches the server asynchronously, as "1560x720" for a 1560×720 screen.
        waitFor(() -> (size.x + "x" + size.y).equals(server().data().getJSONObject("activated").getString(VALIDATED)));

        // 3 s later the handle's 1.5 is compared with the server's 3.5.
        idleFor(3000);
        waitFor(() -> shownDialog() != null);
        assertEquals(home.getString(R.string.handle_upgrade_title, "3.5"), dialogText(R.id.tv_title));
        shownDialog().findViewById(R.id.tv_left).performClick();
        assertEquals(HandleUpgradeActivity.class.getName(), nextStarted());
    }

    @Test
    public void tabsSearchAndTheBluetoothButton() throws Exception {
        // The cast picks the address overload; a bare null would match both.
        openHome((String) null);

        home.findViewById(R.id.iv_search).performClick();
        assertEquals(GameSearchActivity.class.getName(), nextStarted());
        ViewGroup tabs = home.findViewById(R.id.ll_tabs);
        tabs.getChildAt(0).performClick();
        idle();
        assertTrue(shownFragment() instanceof MyGameFragment);
        // The product tab opens the recommend page's link and keeps the tab shown.
        tabs.getChildAt(3).performClick();
        Intent product = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(server().baseUrl() + "files/pages/product.html", product.getStringExtra("url"));
        assertTrue(shownFragment() instanceof MyGameFragment);

        // No handle: the button opens the Bluetooth settings, where the user pairs it.
        assertTrue(home.findViewById(R.id.iv_map).isEnabled());
        home.findViewById(R.id.iv_map).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, settings.getAction());
        // The handle comes into reach while the user is in the settings; the result makes the home
        // link it.
        new Handle(VALIDATED);
        shadowOf(home).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idleUntilLinked(() -> GlobalUtils.getInstance().isAnableBle());
        assertTrue(home.findViewById(R.id.iv_map).isSelected());
    }

    @Test
    public void validationAsksTheServerUnlessTheAddressIsKept() throws Exception {
        openHome(UNKNOWN);
        // An address the server does not validate is neither kept nor activated.
        assertEquals(0, GlobalUtils.getInstance().getHandleValidaState());
        assertEquals("", new SPUtils().getString("VERIFIED_HANDLE_MAC", ""));
        assertNull(server().data().getJSONObject("activated").get(UNKNOWN));
        // Stopped so the next app life binds a fresh service.
        stopService();

        // Kept from an earlier validation, the server's "no" is never asked for.
        newAppLife();
        // Kept addresses are stored comma-separated; a kept UNKNOWN counts as validated.
        new SPUtils().put("VERIFIED_HANDLE_MAC", VALIDATED + "," + UNKNOWN);
        openHome(UNKNOWN);
        assertEquals(2, GlobalUtils.getInstance().getHandleValidaState());
    }

    /**
     * The handle's 1.5 against the server's version, "major.minor".
     */
    @Test
    public void firmwareIsOfferedOnlyWhenTheServersIsNewer() throws Exception {
        // Requests run where they are made, so once the looper is idle every answer is in.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        String[] versions = {"1.6", "1.5", "0.9", "1.4"};
        // Against the handle's 1.5: 1.6 is newer and offered; 1.5, 0.9 and 1.4 are not.
        boolean[] offered = {true, false, false, false};
        for (int i = 0; i < versions.length; i++) {
            server().data().getJSONObject("firmware").getJSONObject("SMOS_CP1_pro").put("version", versions[i]);
            // A fresh app life each round, so no state is carried over from the last version.
            newAppLife();
            openHome(VALIDATED);
            idleFor(3000);
            // The version is the message, so a failure names the round.
            assertEquals(versions[i], offered[i], shownDialog() != null);
            if (offered[i]) {
                // Dismissed so it cannot count for the next version.
                shownDialog().dismiss();
            }
            stopService();
        }
    }

    @Test
    public void serviceAskingToPairAgainShowsTheDialog() throws Exception {
        // Another model's name: the service unpairs it to pair it again, which the system refuses.
        Handle other = new Handle(UNKNOWN);
        // The name of another model, which makes the service ask to pair again.
        shadowOf(other.device).setName("SMOS CP1");
        openHome(other);
        waitFor(() -> shownDialog() != null);
        assertEquals(home.getString(R.string.bond_create_tip), dialogText(R.id.tv_content));
        shownDialog().findViewById(R.id.tv_left).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());

        // Linked twice more, it tries twice more; the fourth link asks at once, from the GATT
        // callback's thread.
        BluetoothGatt gatt = shadowOf(other.device).getBluetoothGatts().get(0);
        BluetoothGattDescriptor notifications = gatt.getServices().get(0)
                .getCharacteristic(UUID.fromString("00007F13-0000-1000-8000-00805F9B34FB")).getDescriptors().get(0);
        BluetoothGattCallback callback = shadowOf(gatt).getGattCallback();
        for (int i = 0; i < 2; i++) {
            // Each successful notification descriptor write counts as one link.
            callback.onDescriptorWrite(gatt, notifications, BluetoothGatt.GATT_SUCCESS);
            idleFor(1500);
            shownDialog().dismiss();
        }
        // A thread of its own stands for the GATT callback's thread; join waits for it to finish.
        Thread link = new Thread(() -> callback.onDescriptorWrite(gatt, notifications, BluetoothGatt.GATT_SUCCESS));
        link.start();
        link.join();
        // Checked with no idle in between: the dialog must already be showing.
        assertEquals(home.getString(R.string.bond_create_tip), dialogText(R.id.tv_content));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        openHome((String) null);

        back();
        // The first Back only shows the toast.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // After 2 s the window has passed, so the next Back counts as a first one again.
        idleFor(2000);
        back();
        assertFalse(home.isFinishing());
        back();
        assertTrue(home.isFinishing());
    }
}

package com.pelrinor.gamecenter.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.activitys.GameHomeActivity;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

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
    /**
     * A second address, which the server does not validate.
     */
    public static final String UNKNOWN = "66:77:88:99:AA:BB";

    protected Handle handle;
    protected GameHomeActivity home;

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
        // With no handle, Bluetooth is switched on here so the home finds it on but with nothing
        // in reach.
        if (handle == null) {
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        }
        // The service is made ready before the home is built, since the home binds to it.
        runService();
        home = Robolectric.buildActivity(GameHomeActivity.class).setup().get();
        // The home binds after 500 ms; the service reports the handle connected after the handshake.
        idleUntilLinked(() -> GlobalUtils.getInstance().isAnableBle());
        // The validation state is waited past 1 only while a handle is connected; with none it is
        // never awaited.
        waitFor(() -> home.recommendModel != null
                && (!GlobalUtils.getInstance().isAnableBle() || GlobalUtils.getInstance().getHandleValidaState() != 1));
    }

    /**
     * Taps the home's tab and returns its fragment.
     */
    protected <T extends Fragment> T openTab(int index, Class<T> type) {
        ((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(index).performClick();
        // The fragment transaction runs on the looper, so it must run before the fragments are
        // searched.
        idle();
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // No fragment of the type means the tap did not switch tabs.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /**
     * The dialog shown last, if it is still showing. The looper runs first: a dialog's views are
     * attached to its window then, and a ButterKnife click on a view not yet attached would leave
     * every later ButterKnife click swallowed.
     */
    public static Dialog shownDialog() {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, so it is only returned while it still shows.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The text of the view with this id in the dialog shown last.
     */
    public static String dialogText(int id) {
        // Throws a NullPointerException when no dialog is showing.
        return ((TextView) shownDialog().findViewById(id)).getText().toString();
    }
}

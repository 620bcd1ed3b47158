/*
 * Exercises the service that links a handle through the handle object from the base class. It
 * checks the connection states sent to callbacks, the layouts written to the handle on connect, on
 * a game change and on HDMI, refused writes, and the overlay's visibility. Tests call connect or
 * playSavedGame and then wait on the handle's recorded screen, keys and mapping flag, and on the
 * states and mapStates lists.
 */
package com.pelrinor.gamecenter.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothStatusCodes;
import android.content.Intent;
import android.os.DeadObjectException;
import android.os.RemoteException;
import android.view.View;

import com.pelrinor.gamecenter.android.IMyAidlInterfaceCallBack;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.dialogs.SmosFloatWindowManager;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;
import com.pelrinor.gamecenter.android.helps.FilesHelp;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The service that links the handle: the handshake, the layout of the game in front sent to the
 * handle, the overlay over games only, the key-map window opened by the handle's key,
 * disconnecting and HDMI.
 */
public class SmosServiceTest extends SmosServiceTestBase {

    @Test
    public void handshakeReportsConnected() throws Exception {
        connect();

        // A single 2 in each list is one connected report; a disconnect adds a 1, as the later
        // tests show.
        assertEquals(Collections.singletonList(2), states);
        assertEquals(Collections.singletonList(2), mapStates);
        // screen[1] holds 1110, the width of this 1110 x 540 screen.
        assertEquals(1110, handle.screen[1]);
        assertTrue(reports.size() > 0);
    }

    @Test
    public void gameInFrontGetsItsSavedLayout() throws Exception {
        playSavedGame();

        assertEquals(400, handle.keys.get(0).x);
        assertEquals(300, handle.keys.get(0).y);
    }

    /**
     * The stack answers the read after each write later, and refuses writes meanwhile.
     */
    @Test
    public void theKeysAfterTheCleanWaitForTheReadAfterEachWrite() throws Exception {
        // The test passes only if playSavedGame still gets its keys to the handle while reads are
        // slow.
        handle.slowReads = true;
        playSavedGame(key("KEY_Y", 500, 300, KeyValue.MB_ButtonModeTap));
    }

    @Test
    public void aWriteTheBusyStackRefusesGoesOutBeforeTheNextPacket() throws Exception {
        connect();
        idle();
        BluetoothGatt gatt = shadowOf(handle.device).getBluetoothGatts().get(0);
        int sent = handle.received.size();
        // The first write is refused as busy and later writes succeed, yet both packets must reach
        // the handle with the clean one first.
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
        service.sendBleBytes(ByteCreateHelp.createCleanData());
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
        service.sendBleBytes(ByteCreateHelp.createKey(key("KEY_X", 400, 300, KeyValue.MB_ButtonModeTap)));
        assertEquals(sent + 2, handle.received.size());
        // received.get(sent) is the first packet after the count taken above; its first byte marks
        // a clean.
        assertEquals(ByteCreateHelp.CLEAN_KEYS, handle.received.get(sent)[0]);
    }

    /**
     * A client whose process has died (a call to it fails) is dropped, the clients after it are
     * still told, and a client registered twice is told once.
     */
    @Test
    public void aDeadClientIsDroppedAndTheOthersAreToldOnceEach() throws Exception {
        connect();
        Client dead = new Client(true);
        Client live = new Client(false);
        service.binder.setMyCallBack(dead);
        service.binder.setMyCallBack(live);
        // live is registered twice, yet its told list gets one entry per state.
        service.binder.setMyCallBack(live);

        handle.disconnect();
        waitFor(() -> states.size() == 2);
        // reConnect adds a 2. dead saw only the 1 because its first call threw and it was dropped.
        service.binder.reConnect();
        idleUntilLinked(() -> states.size() == 3);
        assertEquals(Arrays.asList(2, 1, 2), states);
        assertEquals(Arrays.asList(1, 2), live.told);
        assertEquals(Collections.singletonList(1), dead.told);
    }

    @Test
    public void withNothingSavedTheServersFirstLayoutIsTakenAndSaved() throws Exception {
        connect();
        toFront(GAME);

        // The server's first layout, made for 2220 x 1080, on this 1110 x 540 screen.
        waitFor(() -> handle.keys.size() == 4);
        // Sent and saved positions are both for this screen: KEY_A's x is 980 in each, and the key
        // sent at 980 has y 410.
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

        // One press and release of START opens the window and stops mapping; a second one reverses
        // both.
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

        // An HDMI_PLUGGED broadcast with state true resends the screen, now with screen[3] at 1,
        // and the saved key.
        app.sendBroadcast(new Intent("android.intent.action.HDMI_PLUGGED").putExtra("state", true));
        waitFor(() -> handle.keys.size() == 1);
        assertEquals(1, handle.screen[3]);
        assertEquals(400, handle.keys.get(0).x);
    }

    /**
     * A home screen's callback that keeps what it is told, or one whose process has died.
     */
    private static class Client extends IMyAidlInterfaceCallBack.Stub {
        /**
         * Records each value before throwing, so a dead client's list shows the one call made to
         * it.
         */
        final List<Integer> told = new ArrayList<>();
        final boolean dead;

        Client(boolean dead) {
            this.dead = dead;
        }

        @Override
        public void updateValue(int value) throws RemoteException {
            told.add(value);
            if (dead) {
                // DeadObjectException is the RemoteException a binder call raises when the far
                // process has died.
                throw new DeadObjectException();
            }
        }

        @Override
        public void update(int code) {
        }

        @Override
        public void anAbleBle() {
        }

        @Override
        public void showReBondDialog() {
        }
    }
}

package com.pelrinor.gamecenter.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.pelrinor.gamecenter.android.bean.MapJianWei;
import com.pelrinor.gamecenter.android.dialogs.SmosFloatWindowManager;
import com.pelrinor.gamecenter.android.helps.FilesHelp;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

/**
 * The service that links the handle: the handshake, the layout of the game in front sent to the
 * handle, the overlay over games only, the key-map window opened by the handle's key,
 * disconnecting and HDMI.
 */
public class SmosServiceTest extends SmosServiceTestBase {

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
}

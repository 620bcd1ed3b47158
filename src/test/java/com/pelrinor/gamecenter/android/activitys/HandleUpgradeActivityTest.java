/*
 * Drives the handle firmware upgrade from start to finish. Tapping update makes the screen queue a
 * firmware download with the system download manager. The test completes that download by hand,
 * and the screen then sends the image to the handle in indexed packets. The cases cover a newer
 * image reaching the handle, a handle already current, a refused image, a retry after a refusal,
 * and the resend of a packet the handle reports lost. The handle's behaviour is set through its
 * fields before upgrade() opens the screen.
 */
package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HandleUpgradeActivityTest extends HandleTestBase {

    /**
     * The firmware the server stand-in holds for this handle's model: version 3.5, 250 bytes.
     */
    private static final File FIRMWARE = new File("stubs/server/files/firmware-3.5.bin");

    private HandleUpgradeActivity activity;
    /**
     * Counts the download requests completed so far; download() waits for request number fetched
     * and uses that number as the completed download's id.
     */
    private int fetched;

    /**
     * Opens the screen once the service has linked the handle, then taps update, which starts the
     * version check and, when the server's image is newer, the download.
     */
    private void upgrade() throws Exception {
        activity = open(HandleUpgradeActivity.class, null);
        activity.findViewById(R.id.tv_key_update).performClick();
    }

    @Test
    public void aNewerFirmwareGoesToTheHandleAndBackAsksFirst() throws Exception {
        upgrade();
        download();
        // Run the transfer until it has begun, then press Back: a dialog asks; Continue stays.
        for (int i = 0; activity.findViewById(R.id.ll_loading).getVisibility() != View.VISIBLE; i++) {
            assertTrue("the transfer did not begin", i < 1000);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.findViewById(R.id.tv_left).performClick();
        assertFalse(activity.isFinishing());

        // Letting the queued work run finishes the transfer: progress reads 100%, and a second
        // later the screen shows the new version while the handle holds the whole image byte for
        // byte.
        idle();
        assertEquals(activity.getString(R.string.version_updata_progress, "100%"), text(R.id.tv_progress));
        idleFor(1000);
        assertEquals(activity.getString(R.string.version_tip, "3.5"), text(R.id.tv_version));
        assertArrayEquals(Files.readAllBytes(FIRMWARE.toPath()), handle.firmware);
        assertTrue(activity.findViewById(R.id.tv_key_update).isEnabled());
    }

    @Test
    public void aFirmwareNoNewerShowsTheHandlesVersion() throws Exception {
        handle.major = 3;
        handle.minor = 5;
        upgrade();
        waitFor(() -> activity.findViewById(R.id.tv_version).getVisibility() == View.VISIBLE);
        // The handle reports major 3 and minor 5, which the screen shows as "3.005"; no download
        // request is made because the server's 3.5 is no newer.
        assertEquals(activity.getString(R.string.version_tip, "3.005"), text(R.id.tv_version));
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void aRefusedFirmwareSaysSoAndBackLeavesAtOnce() throws Exception {
        handle.refuseFirmware = true;
        upgrade();
        download();
        idle();
        assertEquals(activity.getString(R.string.system_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.tv_key_update).isEnabled());
        // After a refusal the loading panel is hidden and no firmware reached the handle, so Back
        // has nothing to confirm and finishes at once.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_loading).getVisibility());
        assertNull(handle.firmware);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRetryAfterARefusedFirmwareSendsIt() throws Exception {
        handle.refuseFirmware = true;
        upgrade();
        download();
        idle();
        handle.refuseFirmware = false;
        // The second tap queues a second download request; fetched is now 1, so download()
        // completes request 1 rather than the first request again.
        activity.findViewById(R.id.tv_key_update).performClick();
        download();
        idle();
        assertArrayEquals(Files.readAllBytes(FIRMWARE.toPath()), handle.firmware);
    }

    /**
     * 250 bytes go in three packets of 120, the last padded with zeros; the handle misses packet 1
     * once and asks for it again.
     */
    @Test
    public void thePacketsGoInIndexOrderTheLastShortAndABadIndexIsSentAgain() throws Exception {
        handle.loseIndex = 1;
        upgrade();
        download();
        idle();
        byte[] image = Files.readAllBytes(FIRMWARE.toPath());
        List<Integer> indexes = new ArrayList<>();
        byte[] last = null;
        for (byte[] packet : handle.received) {
            if (packet[0] == ByteCreateHelp.FIRMWARE && packet[1] == ByteCreateHelp.FIRMWARE_DATA) {
                // Bytes 0 and 1 mark a firmware data packet, and bytes 2 and 3 hold its index
                // big-endian; for example, 0x00 0x01 gives 1.
                indexes.add((packet[2] & 0xff) << 8 | packet[3] & 0xff);
                last = packet;
            }
        }
        // Packet 1 appears twice because the handle reports it lost once, yet the packets still go
        // in index order.
        assertEquals(Arrays.asList(0, 1, 1, 2), indexes);
        byte[] tail = new byte[ByteCreateHelp.FIRMWARE_CHUNK];
        // The last packet carries bytes 240 to 249, since 250 = 2 × 120 + 10; its payload from
        // byte 4 is a full chunk, with the rest zero.
        System.arraycopy(image, 240, tail, 0, 10);
        assertArrayEquals(tail, Arrays.copyOfRange(last, 4, last.length));
        assertArrayEquals(image, handle.firmware);
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * What the system's download manager does with the next request: fetch the file to the place
     * asked for, then say so.
     */
    private void download() throws Exception {
        waitFor(() -> downloads().getRequestCount() > fetched);
        fetch(shadowOf(downloads().getRequest(fetched)));
        // The broadcast's id is the request's position; fetched then moves on, so the next call
        // waits for a newer request.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) fetched++));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

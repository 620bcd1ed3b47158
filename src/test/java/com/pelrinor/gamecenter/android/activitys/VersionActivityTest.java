/*
 * Checks the app's version screen against the server's entry for the zh_app flavour, with 1.0.36
 * installed. A newer server version shows the update button and the release notes, and starts a
 * download of the server's URL to a file named after the version. The same version, or a missing
 * entry, leaves only the installed version shown as the latest. The tests change the server's data
 * in place before opening the screen.
 */
package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDownloadManager;

public class VersionActivityTest extends AppTestBase {

    /**
     * What the server holds for this build of the app (flavor zh_app), installed as 1.0.36.
     */
    private static JSONObject serverVersion() {
        return server().data().getJSONObject("versions").getJSONObject("zh_app");
    }

    @Test
    public void newerVersionIsShownAndUpdateDownloadsIt() throws Exception {
        VersionActivity activity = Robolectric.setupActivity(VersionActivity.class);
        final View update = activity.findViewById(R.id.btn_update);
        // The screen answers the version check after setup returns, so the test waits for the
        // update button rather than asserting at once.
        waitFor(() -> update.getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.iv_version).isSelected());
        assertEquals("V1.0.37", text(activity, R.id.tv_version));
        assertEquals(activity.getString(R.string.find_new_version), text(activity, R.id.tv_new_version));
        assertTrue(text(activity, R.id.tv_update_message).endsWith(serverVersion().getString("intro")));

        update.performClick();
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        assertEquals(Uri.parse(serverVersion().getString("download_url")), request.getUri());
        assertTrue(request.getDestination().getPath().endsWith("/1.0.37.apk"));
        // The update queues exactly one download, then disables the button and relabels it as
        // updating.
        assertFalse(update.isEnabled());
        assertEquals(activity.getString(R.string.updating), text(activity, R.id.btn_update));
    }

    @Test
    public void sameVersionIsShownAsTheLatest() throws Exception {
        serverVersion().put("version", "1.0.36");
        showsTheInstalledVersionOnly();
    }

    @Test
    public void serverErrorShowsTheInstalledVersion() throws Exception {
        // With the flavour's entry removed the server cannot answer the check, and the screen
        // falls back to the installed version.
        server().data().getJSONObject("versions").remove("zh_app");
        showsTheInstalledVersionOnly();
    }

    private static void showsTheInstalledVersionOnly() throws Exception {
        final VersionActivity activity = Robolectric.setupActivity(VersionActivity.class);
        // ll_version becoming visible marks the check as finished, in both the same-version case
        // and the error case.
        waitFor(() -> activity.findViewById(R.id.ll_version).getVisibility() == View.VISIBLE);
        assertFalse(activity.findViewById(R.id.iv_version).isSelected());
        assertEquals("V1.0.36", text(activity, R.id.tv_version));
        assertEquals(activity.getString(R.string.version_latest), text(activity, R.id.tv_new_version));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_update).getVisibility());
    }

    private static String text(VersionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

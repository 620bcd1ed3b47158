/*
 * Drives the splash screen through its start-up chain. It runs the overlay permission screen, the
 * storage and location request and the usage access screen, then the version check and the advert
 * with its countdown, and ends on the home screen. Each permission is set through Robolectric
 * before or after its screen returns. The tests check where skipping or refusing leads, what
 * tapping the advert does, and that without an advert or a new version the home opens at once. The
 * denial case traps System.exit with a security manager so the test can see the app end.
 */
package com.pelrinor.gamecenter.android.activitys.boot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.HomeTestBase;
import com.pelrinor.gamecenter.android.R;
import com.pelrinor.gamecenter.android.activitys.GameHomeActivity;
import com.pelrinor.gamecenter.android.activitys.JurisdictionRequestDataActivity;
import com.pelrinor.gamecenter.android.activitys.JurisdictionRequestFloatActivity;
import com.pelrinor.gamecenter.android.activitys.bases.BaseWebViewActivity;
import com.pelrinor.gamecenter.android.dialogs.UpdateVisonDialog;
import com.pelrinor.gamecenter.android.helps.SharedPreferencesHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

/**
 * The splash: overlay, storage and location, usage access, then the version check and the advert
 * at once, and the home when both are done.
 */
public class WelcomeActivityTest extends HomeTestBase {

    /**
     * The two permissions asked for together, in this order; answer() checks that the request
     * matches and replies with one result for both.
     */
    private static final String[] ASKED = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION};

    private WelcomeActivity welcome;

    private Intent startedForResult(Class<?> screen) {
        Intent intent = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * The user answers the system's storage and location request.
     */
    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertArrayEquals(ASKED, request.requestedPermissions);
        // Granting also marks both permissions as granted in the app, so the screen's later checks
        // see them held.
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(ASKED);
        }
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
    }

    /**
     * Turns overlay, storage, location and usage access all on before opening, so the splash goes
     * straight to the version check and the advert.
     */
    private WelcomeActivity openWithAllGranted() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app).grantPermissions(ASKED);
        usageAccess(AppOpsManager.MODE_ALLOWED);
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    private TextView close() {
        return welcome.findViewById(R.id.tv_close);
    }

    private boolean homeOpened() {
        // peekNextStartedActivity leaves the intent queued, so homeOpened can be asked more than
        // once in a test.
        Intent next = shadowOf(welcome).peekNextStartedActivity();
        return next != null && GameHomeActivity.class.getName().equals(next.getComponent().getClassName())
                && welcome.isFinishing();
    }

    @Test
    public void newUserGrantsEachStepThenSeesTheUpdateAndTheAdvertBeforeTheHome() throws Exception {
        usageAccess(AppOpsManager.MODE_IGNORED);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent overlay = startedForResult(JurisdictionRequestFloatActivity.class);
        ShadowSettings.setCanDrawOverlays(true);
        // Returning from the overlay screen with the overlay now allowed moves the splash on to
        // the storage and location request.
        shadowOf(welcome).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        answer(PackageManager.PERMISSION_GRANTED);
        Intent usage = startedForResult(JurisdictionRequestDataActivity.class);
        usageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(welcome).receiveResult(usage, Activity.RESULT_CANCELED, null);
        // With usage access now allowed, coming back shows the smos_open_use_date toast and moves
        // on to the version check and the advert.
        assertEquals(welcome.getString(R.string.smos_open_use_date), ShadowToast.getTextOfLatestToast());

        // The server's 1.0.37 is newer than the installed 1.0.36; the advert counts down 3 s.
        waitFor(() -> shownDialog() instanceof UpdateVisonDialog && close().isShown());
        assertEquals("V1.0.37新版本", dialogText(R.id.tv_remark));
        // The offered version is stored under keyDownloadVersion, the key the advert test presets
        // to skip the dialog.
        assertEquals("1.0.37", SharedPreferencesHelper.getString(app, "keyDownloadVersion", ""));
        assertEquals("Skip 3s", close().getText().toString());
        // Dismissing the update dialog lets the countdown run; 2.1 s later one second remains and
        // the home is still not open.
        shownDialog().findViewById(R.id.du_txt_cancel).performClick();
        // Each second's step runs a little after the second is up.
        idleFor(2100);
        assertEquals("Skip 1s", close().getText().toString());
        assertFalse(homeOpened());
        idleFor(1000);
        assertTrue(homeOpened());
    }

    @Test
    public void skippingTheOverlayScreenOpensItAgainAndAsksNothingElse() {
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent overlay = startedForResult(JurisdictionRequestFloatActivity.class);
        shadowOf(welcome).receiveResult(overlay, Activity.RESULT_CANCELED, null);
        // With the overlay still off, the splash reopens the overlay screen and never reaches the
        // storage request.
        startedForResult(JurisdictionRequestFloatActivity.class);
        assertNull(shadowOf(welcome).getLastRequestedPermission());
    }

    @Test
    public void deniedOrInterruptedStorageRequestSaysSoAndEndsTheApp() {
        ShadowSettings.setCanDrawOverlays(true);
        // Refused once, the system would ask again: the app gives up instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(ASKED[0], true);
        SecurityManager before = System.getSecurityManager();
        // Allows every check except System.exit, which it turns into a SecurityException carrying
        // the status, so the exit can be caught and checked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        // An interrupted request comes back with no results at all.
        try {
            // Runs the same check for a plain denial and for an interrupted request, each on a
            // newly built splash.
            for (boolean interrupted : new boolean[]{false, true}) {
                welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
                try {
                    if (interrupted) {
                        int code = shadowOf(welcome).getLastRequestedPermission().requestCode;
                        welcome.onRequestPermissionsResult(code, new String[0], new int[0]);
                    } else {
                        answer(PackageManager.PERMISSION_DENIED);
                    }
                    fail("the app did not end");
                } catch (SecurityException e) {
                    // The splash ends the process with status 0 after the refusal.
                    assertEquals("exit 0", e.getMessage());
                }
                assertEquals(welcome.getString(R.string.denied_permission), ShadowToast.getTextOfLatestToast());
                assertTrue(welcome.isFinishing());
            }
        } finally {
            // Restores the earlier security manager even when an assertion fails, so the exit trap
            // does not outlive this test.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void tappingTheAdvertOpensItsLinkAndStopsTheCountdown() throws Exception {
        // Offered 1.0.37 already: the version check is done at once.
        SharedPreferencesHelper.putString(app, "keyDownloadVersion", "1.0.37");
        welcome = openWithAllGranted();
        waitFor(() -> close().isShown());

        welcome.findViewById(R.id.iv_holder).performClick();
        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server().baseUrl() + "files/pages/promo.html", page.getStringExtra("url"));
        // Tapping the advert opens its page in the web screen and replaces the countdown with the
        // start label; five seconds later the home is still not open.
        assertEquals(welcome.getString(R.string.start_experience), close().getText().toString());
        idleFor(5000);
        assertFalse(homeOpened());

        close().performClick();
        assertTrue(homeOpened());
    }

    @Test
    public void withoutAnAdvertOrANewVersionTheHomeOpensAtOnce() throws Exception {
        // An empty advert image and a server version equal to the installed one leave nothing to
        // show before the home.
        server().data().getJSONObject("advert").put("img", "");
        server().data().getJSONObject("versions").getJSONObject("zh_app").put("version", "1.0.36");
        welcome = openWithAllGranted();
        waitFor(this::homeOpened);
        assertEquals(welcome.getString(R.string.start_experience), close().getText().toString());
        assertNull(shownDialog());
    }
}

package com.pelrinor.gamecenter.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrinor.gamecenter.android.activitys.GameHomeActivity;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import handle.Handle;

/**
 * The command that starts the app (README, "Start the app"): with the server stand-in running and
 * the handle stand-in paired, it launches the app from its launcher intent in Robolectric and goes
 * through the first screens as a new user does, saying yes to all, up to the home and its tabs. It
 * plays the host's part only: the system settings and permission dialogs say yes, the system binds
 * the service and the download manager downloads. Each screen reached is saved as
 * target/screens/NN-name.png and what it shows is printed. Not a test: run it by name,
 * mvn -q test -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w780dp-h360dp-land-xhdpi")
public class StartApp extends HomeTestBase {

    private static final File SCREENS = new File("target/screens");
    private int shots;
    private Intent started;

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        // Made before the launch, so the handle is already paired when the app starts.
        new Handle(VALIDATED);
        // A new install: no usage access yet (Robolectric would allow it).
        usageAccess(AppOpsManager.MODE_IGNORED);
        System.out.println("Server stand-in at " + server().baseUrl() + "; handle stand-in " + VALIDATED + " paired");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Launched as the launcher would, from the package's own launch intent.
        Activity welcome = launch(launch);
        shoot(welcome, "splash");

        // Drawing over other apps: the app's screen explains, the user opens the system setting.
        Intent overlayRequest = shadowOf(welcome).getNextStartedActivityForResult().intent;
        // The overlay screen is the activity the splash started for a result, built from that same
        // intent.
        Activity overlay = launch(overlayRequest);
        shoot(overlay, "overlay-permission");
        // The setting changes before the screen hears back, so its check on return sees it on.
        ShadowSettings.setCanDrawOverlays(true);
        backFromSystem(overlay, "switched on drawing over other apps");
        idleFor(500);
        // Settings screens answer RESULT_CANCELED, so the splash has to check the permission
        // itself.
        shadowOf(welcome).receiveResult(overlayRequest, Activity.RESULT_CANCELED, null);

        // Storage and location: the system asks, the user allows.
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        // Granted before the callback, so the app's own permission checks agree with the results
        // passed in.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        host("allowed " + String.join(", ", request.requestedPermissions));
        // One GRANTED for each of the two permissions the splash asks for.
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        // Usage access: the same with the app's second screen.
        Intent usageRequest = shadowOf(welcome).getNextStartedActivityForResult().intent;
        Activity usage = launch(usageRequest);
        shoot(usage, "usage-access");
        // Allowed before the return, as with drawing over other apps.
        usageAccess(AppOpsManager.MODE_ALLOWED);
        backFromSystem(usage, "switched on usage access");
        shadowOf(welcome).receiveResult(usageRequest, Activity.RESULT_CANCELED, null);

        // The update offer over the advert's countdown; the user takes the update.
        waitFor(() -> shownDialog() != null && welcome.findViewById(R.id.tv_close).isShown());
        shoot(welcome, "update-and-advert");
        click(shownDialog().findViewById(R.id.du_txt_sure));
        // Tapping sure has queued the download.
        download();
        shoot(welcome, "advert");
        // The advert's countdown runs in 500 ms steps until the splash has started the home.
        waitFor(() -> {
            idleFor(500);
            return started(welcome, GameHomeActivity.class) != null;
        });

        // The home: the system binds the service, which finds the handle.
        runService();
        home = (GameHomeActivity) launch(started);
        idleUntilLinked(() -> GlobalUtils.getInstance().isAnableBle());
        // State 2 is the one a validated handle reaches.
        waitFor(() -> home.recommendModel != null && GlobalUtils.getInstance().getHandleValidaState() == 2);
        shoot(home, "home-hot");
        // The firmware check starts 3 s after the home has come up.
        idleFor(3000);
        waitFor(() -> shownDialog() != null);
        shoot(home, "firmware-offer");
        click(shownDialog().findViewById(R.id.tv_right));

        // Null entries are not shot: tab 1 is the hot tab, already shot, and tab 3 opens a web
        // page.
        String[] tabs = {"home-my-games", null, "home-games", null, "home-manage"};
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null) {
                click(((ViewGroup) home.findViewById(R.id.ll_tabs)).getChildAt(i));
                Thread.sleep(500);
                idleFor(500);
                shoot(home, tabs[i]);
            }
        }
    }

    /**
     * The last screen the app started, if it is of this class.
     */
    private Intent started(Activity from, Class<?> screen) {
        // Drains every start and keeps the last in the field, so a start seen by an earlier call
        // is not lost.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            started = next;
        }
        // Null while nothing has started, or when the last start is another class.
        return started != null && screen.getName().equals(started.getComponent().getClassName()) ? started : null;
    }

    private Activity launch(Intent intent) throws ClassNotFoundException {
        // The screen's class comes from the intent's component and must be on the test classpath.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * The user taps the screen's Open, sets the system setting, and comes back.
     */
    private void backFromSystem(Activity screen, String what) {
        click(screen.findViewById(R.id.tv_open));
        Intent settings = shadowOf(screen).getNextStartedActivity();
        host(settings.getAction() + ": the user " + what);
        // Settings screens answer RESULT_CANCELED; the screen has to check the setting itself.
        shadowOf(screen).receiveResult(settings, Activity.RESULT_CANCELED, null);
        idleFor(500);
        // Printed because some screens close on return and others stay open.
        host(screen.getClass().getSimpleName() + (screen.isFinishing() ? " closed" : " still open"));
    }

    /**
     * The download manager fetches what the app queued.
     */
    private void download() throws Exception {
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Every queued download is fetched, not only the first.
        Cursor queued = manager.query(new DownloadManager.Query());
        while (queued.moveToNext()) {
            long id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
            ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(id));
            File file = fetch(request);
            // Marked successful only after the file is written, so the app finds a finished file.
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            host("downloaded " + request.getTitle() + " (" + file.length() + " bytes) to " + file);
        }
    }

    private static void host(String what) {
        System.out.println("   host: " + what);
    }

    /**
     * Saves the screen, with the dialog showing over it if any, and prints its texts.
     */
    private void shoot(Activity activity, String name) throws Exception {
        idle();
        View screen = activity.getWindow().getDecorView();
        // Needs a laid-out window: Bitmap.createBitmap throws on a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        List<String> texts = new ArrayList<>();
        texts(screen, texts);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            // Semi-transparent black dims the screen beneath the dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog: 1560 px of screen and a 600 px dialog give an offset of 480.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            texts.add("| dialog:");
            texts(window, texts);
        }
        // Numbered in the order shot, two digits: the first is 01-splash.png.
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file + " (" + activity.getClass().getSimpleName() + "): " + String.join(" | ", texts));
    }

    private static void texts(View view, List<String> texts) {
        // A hidden view's children are skipped with it.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped, and newlines are flattened so each text stays one entry on the
        // printed line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

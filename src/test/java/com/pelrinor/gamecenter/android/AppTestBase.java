package com.pelrinor.gamecenter.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.Postion;
import com.pelrinor.gamecenter.android.bean.RelateProp;
import com.pelrinor.gamecenter.android.dialogs.SmosFloatWindowManager;
import com.pelrinor.gamecenter.android.https.RetrofitClient;
import com.pelrinor.gamecenter.android.services.SmosService;
import com.pelrinor.gamecenter.android.utils.GlobalUtils;
import com.pelrinor.gamecenter.android.utils.RunningTaskUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.Callable;

import server.GameServer;

/**
 * What the app's tests share: Robolectric, the server stand-in the app talks to, a new app life
 * for each test, SmosService run as the system runs it, and waiting for work that other threads
 * hand to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Started once, on a free port, before any request: RetrofitClient reads the base url once.
     */
    private static final GameServer SERVER = startServer();

    private static GameServer startServer() {
        try {
            // Port 0 lets the system pick a free port; the data folder is found relative to the
            // working directory.
            GameServer server = new GameServer(0, new File("stubs/server"));
            // The base url holds the real port, known only once the server is up.
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.baseUrl());
            return server;
        } catch (IOException e) {
            // Thrown from the static initializer, so every test in the class errors if the server
            // cannot start.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server stand-in the app's requests reach; data() holds what it answers from.
     */
    public static GameServer server() {
        return SERVER;
    }

    /**
     * Each test starts from the data file, whatever the tests before it added or activated.
     */
    @Before
    public void resetServer() throws IOException {
        SERVER.reset();
    }

    /**
     * ARouter keeps the application it was first started with, and screens that navigate without
     * a context start from it: start it again with this test's application.
     */
    @Before
    public void initRouterWithThisApp() {
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /**
     * JUnit makes a new instance per test, so this is the application of the running test.
     */
    protected final Application app = RuntimeEnvironment.getApplication();
    protected SmosService service;

    /**
     * What the app keeps for its life in static fields: each test is a new life.
     */
    @Before
    public void newAppLife() {
        // Cleared by reflection because the fields are private; the next getInstance builds a
        // fresh object. JUnit runs @Before methods in no fixed order, so none of them may rely on
        // another.
        ReflectionHelpers.setStaticField(GlobalUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(SmosFloatWindowManager.class, "mFloatWindow", null);
        // Cleared so the first look-up of the test counts as a change.
        RunningTaskUtil.getInstance().currentPkgName = null;
        RunningTaskUtil.serviewBundleModels = null;
    }

    /**
     * Creates the service and has the system hand it to whoever binds it.
     */
    protected void runService() {
        // setupService also runs onCreate; the binder from onBind is then handed to every
        // bindService for this component, so it reaches this instance.
        service = Robolectric.setupService(SmosService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmosService.class),
                service.onBind(new Intent(app, SmosService.class)));
    }

    protected void stopService() {
        // A second call does nothing, since service is then null.
        if (service != null) {
            service.onDestroy();
            service = null;
        }
    }

    /**
     * Runs the main looper until the service has linked the handle, at most 6 s: it looks for the
     * handle 300 ms after it starts, and asks its version every 1.5 s.
     */
    protected static void idleUntilLinked(Callable<Boolean> linked) throws Exception {
        // At most 4 rounds of 1.5 s, so 6 s; linked is checked before each round, so it stops as
        // soon as it is true.
        for (int i = 0; i < 4 && !linked.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
    }

    /**
     * Makes the package an installed app with a launcher screen labelled as given; returns that
     * screen.
     */
    public static ComponentName install(String packageName, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        // The launcher screen is the package name plus ".Main", e.g. a.b gives a.b.Main.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            // The shadow declares a checked exception; it is rethrown unchecked so callers need no
            // throws clause.
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return main;
    }

    /**
     * Opens the screen by its route, as the app does, and checks the route leads there.
     */
    public static <T extends Activity> T openRoute(Postcard route, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        route.navigation(app);
        // Robolectric only records the started intent; the screen is built from it below. A route
        // that starts nothing gives null here and the next line throws.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start, resume and visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The download manager's part: fetches the requested file to the place asked for; returns it.
     */
    public static File fetch(ShadowDownloadManager.ShadowRequest request) throws IOException {
        // The destination is a file Uri; an existing file there is replaced.
        File file = new File(request.getDestination().getPath());
        // Opens a real connection, so the url must be reachable from the test process, such as the
        // server's.
        try (InputStream in = new URL(request.getUri().toString()).openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    /**
     * A key of a layout, at this point of the screen.
     */
    public static KeyValue key(String name, int x, int y, String mode) {
        KeyValue keyValue = new KeyValue();
        keyValue.setKeyName(name);
        keyValue.setPosition(new Postion(x, y));
        keyValue.setMode(mode);
        // The RelateProp is made from the same mode as the key.
        keyValue.setRelateProp(new RelateProp(mode));
        return keyValue;
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock limit: the sleep gives other threads time to post their work to the main
        // looper.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            // Checked after the condition, so a condition that turns true on the last pass still
            // passes.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper through the given time: animations and delayed posts.
     */
    public static void idleFor(long millis) {
        // Moves the main looper's clock forward, so posts delayed up to millis run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    public static void click(View view) {
        // performClick runs the listener at once; idle then runs what it posted, such as the
        // debounce reset.
        view.performClick();
        idle();
    }

    /**
     * Whether the app has usage access, as the user set it in the system's settings.
     */
    protected void usageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // isNoSwitch reads this back: only MODE_ALLOWED counts as access.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), mode);
    }

    /**
     * ButterKnife's click debouncing is lifted by a main-looper post: run it, or the next test's
     * clicks are swallowed. The service stops first.
     */
    @After
    public void idleMainLooper() {
        // Stopped first, so whatever onDestroy posts to the main thread also runs in the idle
        // below.
        stopService();
        idle();
    }
}

package com.pelrinor.gamecenter.android.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.dialogs.SmosFloatWindowManager;
import com.pelrinor.gamecenter.android.helps.ByteCreateHelp;
import com.pelrinor.gamecenter.android.services.SmosService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import handle.Handle;

/**
 * What the handle screens' tests share: the handle stand-in, bonded before SmosService starts, and
 * the service, bound the host's way and linked to the handle before a screen opens.
 */
public abstract class HandleTestBase extends AppTestBase {

    protected Handle handle;
    private SmosService service;

    @Before
    public void bondHandle() {
        // The float window manager is kept for the app's life; each test is a new life.
        ReflectionHelpers.setStaticField(SmosFloatWindowManager.class, "mFloatWindow", null);
        handle = new Handle("00:11:22:33:44:66");
    }

    @After
    public void stopService() {
        if (service != null) {
            service.onDestroy();
        }
    }

    /**
     * Starts SmosService, runs it until its handshake with the handle is done (it looks for the
     * handle 300 ms after it starts, then asks the version every 1.5 s), then opens the screen
     * with the intent (null: a plain one).
     */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(SmosService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SmosService.class),
                service.onBind(new Intent(app, SmosService.class)));
        for (int i = 0; !linked(); i++) {
            assertTrue("the service did not link the handle", i < 100);
            idleFor(100);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Whether the service has switched the handle to the application layer, the end of its handshake.
     */
    private boolean linked() {
        for (byte[] packet : handle.received) {
            if (packet[0] == ByteCreateHelp.TOUCH_MODE) {
                return true;
            }
        }
        return false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper through the given time: animations and delayed posts.
     */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

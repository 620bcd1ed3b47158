package com.pelrinor.gamecenter.android.activitys;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.pelrinor.gamecenter.android.services.SmosServiceTestBase;

import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * What the handle screens' tests share: a screen opened once SmosService has linked the handle
 * stand-in, and running the main looper.
 */
public abstract class HandleTestBase extends SmosServiceTestBase {

    /**
     * Binds the service, waits for its handshake with the handle, then opens the screen with the
     * intent (null: a plain one); the screen binds the same service.
     */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        connect();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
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

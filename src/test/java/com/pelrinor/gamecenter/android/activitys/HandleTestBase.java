package com.pelrinor.gamecenter.android.activitys;

import android.app.Activity;
import android.content.Intent;

import com.pelrinor.gamecenter.android.services.SmosServiceTestBase;

import org.robolectric.Robolectric;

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
        // The handshake is finished before the screen exists, so the screen binds to a service
        // that already has the handle.
        connect();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // This runs the screen's own binding and its first answers before the test reads any view.
        idle();
        return activity;
    }

}

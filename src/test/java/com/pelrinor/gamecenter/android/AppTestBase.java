package com.pelrinor.gamecenter.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.Postion;
import com.pelrinor.gamecenter.android.bean.RelateProp;
import com.pelrinor.gamecenter.android.https.RetrofitClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import server.GameServer;

/**
 * What the app's tests share: Robolectric, the server stand-in the app talks to, and waiting for
 * work that other threads hand to the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Started once, on a free port, before any request: RetrofitClient reads the base url once.
     */
    private static final GameServer SERVER = startServer();

    private static GameServer startServer() {
        try {
            GameServer server = new GameServer(0, new File("stubs/server"));
            System.setProperty(RetrofitClient.BASE_URL_PROPERTY, server.baseUrl());
            return server;
        } catch (IOException e) {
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
     * A key of a layout, at this point of the screen.
     */
    public static KeyValue key(String name, int x, int y, String mode) {
        KeyValue keyValue = new KeyValue();
        keyValue.setKeyName(name);
        keyValue.setPosition(new Postion(x, y));
        keyValue.setMode(mode);
        keyValue.setRelateProp(new RelateProp(mode));
        return keyValue;
    }

    /**
     * Runs the main looper until the condition holds, failing after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * ButterKnife's click debouncing is lifted by a main-looper post: run it, or the next test's
     * clicks are swallowed.
     */
    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

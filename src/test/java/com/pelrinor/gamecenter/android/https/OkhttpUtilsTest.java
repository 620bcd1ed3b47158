/*
 * Checks how OkhttpUtils.request delivers a failed call: the listener gets the message on the main
 * thread, and a toast shows it only when an activity is passed. Answer records the result and
 * folds into onMainThread whether each callback ran on the main looper. await polls until either
 * field is set, then fails if any callback came from another thread.
 */
package com.pelrinor.gamecenter.android.https;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.activitys.GameSearchActivity;
import com.pelrinor.gamecenter.android.bean.models.FirmwareModel;
import com.pelrinor.gamecenter.android.bean.models.GameButtonModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Requests against the server stand-in: what reaches the listener, and on which thread.
 */
public class OkhttpUtilsTest extends AppTestBase {

    private static class Answer<T> implements ResponseTwoListener<T> {
        T bean;
        String errMsg;
        /**
         * Starts true and can only be cleared, so a single callback off the main thread is enough
         * to fail await.
         */
        boolean onMainThread = true;

        @Override
        public void responseSucess(T bean) {
            this.bean = bean;
            onMainThread &= Looper.getMainLooper().isCurrentThread();
        }

        @Override
        public void responseErrListener(String errMsg) {
            this.errMsg = errMsg;
            onMainThread &= Looper.getMainLooper().isCurrentThread();
        }

        Answer<T> await() throws Exception {
            // Returns as soon as either callback has stored a value; the bean and errMsg are left
            // for the test to check.
            waitFor(() -> bean != null || errMsg != null);
            assertTrue(onMainThread);
            return this;
        }
    }

    private static ApiService api() {
        return RetrofitClient.getInstance().getApi();
    }

    @Test
    public void anHttpErrorReachesResponseErrListenerAndIsShownOnTheScreen() throws Exception {
        // A set-up activity is passed so that the error can be shown to the user as a toast.
        GameSearchActivity screen = Robolectric.buildActivity(GameSearchActivity.class).setup().get();
        Answer<GameButtonModel> answer = new Answer<>();
        OkhttpUtils.request(api().gameButtons("999", "0"), screen, answer);

        answer.await();
        assertNull(answer.bean);
        assertTrue(answer.errMsg, answer.errMsg.contains("404"));
        assertEquals(answer.errMsg, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoActivityAnErrorIsOnlyReported() throws Exception {
        Answer<FirmwareModel> answer = new Answer<>();
        // With a null activity, the message from the server reaches the listener and no toast is
        // made.
        OkhttpUtils.request(api().handleFirmware("No_Such_Handle"), null, true, answer);

        answer.await();
        assertNull(answer.bean);
        assertEquals("no firmware for handle No_Such_Handle", answer.errMsg);
        assertNull(ShadowToast.getLatestToast());
    }
}

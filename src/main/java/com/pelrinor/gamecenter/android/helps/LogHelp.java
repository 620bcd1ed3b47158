/*
 * Wraps android.util.Log so that nothing prints unless AppConfig.isDebug is true. Messages go
 * under the tag smos or a numbered variant (smos1, smos2, smos3), so topics can be filtered apart.
 */
package com.pelrinor.gamecenter.android.helps;

import android.util.Log;

import com.pelrinor.gamecenter.android.AppConfig;

/**
 * Debug logs, one tag a topic, printed only while AppConfig.isDebug is on.
 */
public class LogHelp {

    private static final String TAG = "smos";

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (AppConfig.isDebug) {
            // String.valueOf turns a null message into the text null instead of passing null to
            // Log.
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i1(String msg) {
        i(TAG + "1", msg);
    }

    public static void i2(String msg) {
        i(TAG + "2", msg);
    }

    public static void i3(String msg) {
        i(TAG + "3", msg);
    }

    public static void e1(String msg) {
        if (AppConfig.isDebug) {
            Log.e(TAG + "1", String.valueOf(msg));
        }
    }
}

package com.pelrinor.gamecenter.android.utils;

import android.util.Log;

import com.pelrinor.gamecenter.android.AppConfig;

/**
 * Debug logs under the caller's tag, printed only while AppConfig.isDebug is on.
 */
public class LogUtils {

    public static void d(String tag, String msg) {
        if (AppConfig.isDebug) {
            // String.valueOf logs a null msg as the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (AppConfig.isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}

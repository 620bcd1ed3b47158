/*
 * Reads and writes string and boolean settings in one private SharedPreferences file named
 * smos_settings. Each call fetches that file from the given context, and the getters return the
 * supplied default when a key is absent.
 */
package com.pelrinor.gamecenter.android.helps;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file, read and written by key.
 */
public class SharedPreferencesHelper {

    private static final String FILE_NAME = "smos_settings";

    private static SharedPreferences preferences(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value but a failed write goes unreported.
        preferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return preferences(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        preferences(context).edit().putBoolean(key, value).apply();
    }
}

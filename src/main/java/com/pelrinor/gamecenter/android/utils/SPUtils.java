package com.pelrinor.gamecenter.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrinor.gamecenter.android.applications.SmosApplication;

/**
 * The handle's settings file, such as the addresses of the validated handles.
 */
public class SPUtils {

    private static final String FILE_NAME = "smos_handle";

    private final SharedPreferences preferences;

    public SPUtils() {
        // Every SPUtils opens the same private file, so all see the same values;
        // applicationGloableContext must already be set.
        preferences = SmosApplication.applicationGloableContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * Stores a String or a Boolean; other values are stored as their text.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            // Null is stored as the text "null" and numbers as text, so they are read back with
            // getString.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background and returns at once; reads through this file see
        // the new value right away.
        editor.apply();
    }
}

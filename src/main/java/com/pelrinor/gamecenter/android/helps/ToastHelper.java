/*
 * Shows a toast with the given text for the short or long system duration, creating a new Toast on
 * every call.
 */
package com.pelrinor.gamecenter.android.helps;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void shortShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void longShow(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}

/*
 * Builds one log line from the display metrics (pixel width and height, density scale, densityDpi,
 * and x and y dpi) and writes it through LogUtils at debug level under the caller's tag.
 */
package com.pelrinor.gamecenter.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Debug print of the display metrics.
 */
public class DensityHelper {

    public static void printXdpi(Context context, String tag) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        LogUtils.d(tag, "widthPixels:" + dm.widthPixels + " heightPixels:" + dm.heightPixels
                + " density:" + dm.density + " densityDpi:" + dm.densityDpi + " xdpi:" + dm.xdpi + " ydpi:" + dm.ydpi);
    }
}

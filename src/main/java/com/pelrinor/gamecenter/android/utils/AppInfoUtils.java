package com.pelrinor.gamecenter.android.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facts about this app as installed.
 */
public class AppInfoUtils {

    /**
     * The installed version name, such as 1.0.36; "" if the package can't be read.
     */
    public static String getVersionName(Context context) {
        try {
            // versionName can itself be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

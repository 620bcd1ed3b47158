package com.pelrinor.gamecenter.android.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.pelrinor.gamecenter.android.applications.SmosApplication;

import java.text.DecimalFormat;

public class ScreenUtils {

    /**
     * getRealMetrics includes system decoration areas, unlike the application DisplayMetrics used
     * by getResolutionMin and getResolutionMax.
     */
    public static int getScreenSizeMax(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        return Math.max(width, height);
    }

    public static int getScreenSizeMin(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        return Math.min(width, height);
    }

    /**
     * Returns the long-to-short side ratio with two decimals; 2340x1080 gives "2.17". The
     * DecimalFormat follows the default locale, so the separator may be a comma. Also caches the
     * result in GlobalUtils as a side effect.
     */
    public static String getResolution(Activity activity) {
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        int max = Math.max(width, height);
        int min = Math.min(width, height);
        DecimalFormat df = new DecimalFormat("0.00");
        String resolution = df.format((float) max / min);
        LogUtils.d("lv-", "分辨率：width：" + width + ";height:" + height + ";比值：" + resolution);
        GlobalUtils.getInstance().setResolution(resolution);
        return resolution;
    }

    //刘海屏：长边加上状态栏高度后计算比值
    public static String getNotchResolution(Activity activity, int statesHight) {
        // Same as getResolution, but the status bar height is added to the long side before
        // dividing; example: 2160+80 over 1080 gives "2.07".
        DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        int max = Math.max(width, height);
        int min = Math.min(width, height);
        max = max + statesHight;
        DecimalFormat df = new DecimalFormat("0.00");
        String resolution = df.format((float) max / min);
        LogUtils.d("lv-", "分辨率：width：" + width + ";height:" + height + ";比值：" + resolution);
        GlobalUtils.getInstance().setResolution(resolution);
        return resolution;
    }

    public static int getResolutionMin() {
        // Application-level metrics can exclude navigation or decoration areas, so these values
        // may be smaller than the getRealMetrics-based ones.
        DisplayMetrics dm = SmosApplication.applicationGloableContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        LogUtils.d("lv-", "实际分辨率：width：" + screenWidth + ";height:" + screenHeight);
        return Math.min(screenWidth, screenHeight);
    }

    public static int getResolutionMax() {
        DisplayMetrics dm = SmosApplication.applicationGloableContext.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        return Math.max(screenWidth, screenHeight);
    }

    public static int getScreenOrientation() {
        Configuration mConfiguration = SmosApplication.applicationGloableContext.getResources().getConfiguration(); //获取设置的配置信息
        // Returns a Configuration constant such as ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
        int orientation = mConfiguration.orientation; //获取屏幕方向
        LogUtils.d("lv-", "屏幕方向：" + orientation);
        return orientation;
    }


}

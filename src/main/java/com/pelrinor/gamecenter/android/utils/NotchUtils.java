package com.pelrinor.gamecenter.android.utils;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * The notch of Huawei phones, read through the vendor's HwNotchSizeUtil, which other phones lack.
 */
public class NotchUtils {

    private static final String HW_NOTCH_SIZE_UTIL = "com.huawei.android.util.HwNotchSizeUtil";

    public static boolean huaweiHasNotchInScreen(Context context) {
        try {
            // Found by name through reflection, so the app builds and runs without the vendor
            // class; where it is absent the lookup throws and the answer is false.
            Method method = context.getClassLoader().loadClass(HW_NOTCH_SIZE_UTIL).getMethod("hasNotchInScreen");
            return (boolean) method.invoke(null);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns {width, height} in pixels, {0, 0} when there is no such notch.
     */
    public static int[] huaweiGetNotchSize(Context context) {
        try {
            Method method = context.getClassLoader().loadClass(HW_NOTCH_SIZE_UTIL).getMethod("getNotchSize");
            // Any failure, such as a missing class or method, gives {0, 0}, never null.
            return (int[]) method.invoke(null);
        } catch (Exception e) {
            return new int[]{0, 0};
        }
    }
}

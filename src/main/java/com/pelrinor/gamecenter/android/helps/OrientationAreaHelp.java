package com.pelrinor.gamecenter.android.helps;

import android.view.Surface;

/**
 * The screen orientation as the handle takes it.
 */
public class OrientationAreaHelp {

    public static final int PORTRAIT = 0;
    public static final int LANDSCAPE = 1;
    public static final int REVERSE_PORTRAIT = 2;
    public static final int REVERSE_LANDSCAPE = 3;

    /**
     * @param rotation the display rotation, Surface.ROTATION_0 to ROTATION_270
     */
    public static int screenOri(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return LANDSCAPE;
            case Surface.ROTATION_180:
                return REVERSE_PORTRAIT;
            case Surface.ROTATION_270:
                return REVERSE_LANDSCAPE;
            default:
                return PORTRAIT;
        }
    }
}

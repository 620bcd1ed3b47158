package com.pelrinor.gamecenter.android.helps;

/**
 * The screen orientation as the handle takes it.
 */
public class OrientationAreaHelp {

    /**
     * @param rotation the display rotation, Surface.ROTATION_0 to ROTATION_270
     * @return the same number: 0 portrait, 1 landscape, 2 reverse portrait, 3 reverse landscape
     */
    public static int screenOri(int rotation) {
        // The rotation numbers already match the handle's, so no mapping is needed.
        return rotation;
    }
}

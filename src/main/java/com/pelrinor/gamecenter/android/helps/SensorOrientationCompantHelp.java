package com.pelrinor.gamecenter.android.helps;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Follows the device's physical orientation through its sensor, until the listener it returns is
 * disabled.
 */
public class SensorOrientationCompantHelp {

    public interface IRequestOrientationCallBackListener {
        /**
         * @param newOrientaion the device's angle in degrees, 0 to 359
         */
        void callBack(int newOrientaion);
    }

    public static OrientationEventListener createOrientationListener(Context context, final IRequestOrientationCallBackListener listener) {
        OrientationEventListener orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                // Skips ORIENTATION_UNKNOWN, reported while the device lies flat, so the callback
                // gets only real angles.
                if (orientation != ORIENTATION_UNKNOWN) {
                    listener.callBack(orientation);
                }
            }
        };
        // Already enabled on return; the caller must disable it to stop the sensor updates.
        orientationListener.enable();
        return orientationListener;
    }
}

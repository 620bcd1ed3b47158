package com.pelrinor.gamecenter.android.helps;

import com.pelrinor.gamecenter.android.bean.KeyValue;

/**
 * Builds the packets that the app sends to the handle.
 */
public class ByteCreateHelp {

    /**
     * The mode a new key starts in: the sticks as a joystick, every other key as a tap.
     */
    public static int getKeyModel(KeyValue keyValue) {
        String keyName = keyValue.getKeyName();
        if ("ROCKER_LEFT".equals(keyName) || "ROCKER_RIGHT".equals(keyName)) {
            return Integer.parseInt(KeyValue.MB_RockerModeRocker);
        }
        return Integer.parseInt(KeyValue.MB_ButtonModeTap);
    }
}

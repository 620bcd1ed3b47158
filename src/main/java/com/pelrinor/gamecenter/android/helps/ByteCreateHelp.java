package com.pelrinor.gamecenter.android.helps;

import android.text.TextUtils;

import com.pelrinor.gamecenter.android.bean.KeyMapCustom;
import com.pelrinor.gamecenter.android.bean.KeyValue;
import com.pelrinor.gamecenter.android.bean.Postion;
import com.pelrinor.gamecenter.android.bean.RelateProp;
import com.pelrinor.gamecenter.android.constant.Constant;
import com.pelrinor.gamecenter.android.utils.HexToKeyUtils;
import com.pelrinor.gamecenter.android.utils.IntergerParseUtils;

import java.util.Arrays;

/**
 * Builds the packets that the app sends to the handle.
 * <p>
 * The protocol is the app's own. A packet starts with its command byte; numbers wider than a byte
 * are big-endian; a flag is 1 for true, 0 for false. The handle answers a request by a notification
 * that starts with the request's command byte; every notification is 10 bytes, unused ones 0.
 * <pre>
 * command           request                                    reply
 * 01 version        01                                         01 minor major
 * 02 screen         02 wH wL hH hL orientation hdmi             -
 * 03 LED values     03                                         03 left centre right
 * 04 set LEDs       04 left centre right apply(0 = preview)     -
 * 05 report mode    05 raw(1 = raw reports for the test screens, 0 = HID)   -
 * 06 touch mode     06 touch(1 = touch, 0 = application layer)  06 result(0 = switched)
 * 07 clean keys     07                                          -
 * 08 key            08 type code xH xL yH yL mode clicks jostick opposite synchro
 *                      sensitivity composite sizeH sizeL delay  -
 * 09 stop mapping   09 stop(1 while the key editor is open)     -
 * 80 firmware start 80 00 length(4 bytes)                       80 status iH iL
 * 80 firmware data  80 01 iH iL data(120 bytes, 0-padded)       80 status iH iL
 * </pre>
 * Key: type 0 = one key, code from Constant.BUTTON_BLE_CODE; type 1 = two-key combination, code
 * from Constant.BUTTON_BLE_COMBINATION_CODE; type 2 = stick, code 0 left, 1 right. x and y are
 * screen px; mode is KeyValue's mode; clicks..delay are the RelateProp values (jostick as
 * byteRelateJostick(): 1 left stick, 0 right).
 * Firmware status: 0 = taken, send index i next (0 after the start); 1 = wrong index, i is the one
 * expected; 2 = not a valid firmware.
 * Unasked, the handle sends its input report: 00 lx ly rx ry buttons1 buttons2 dpad 00 00 (sticks
 * 0x80 at rest; buttons1 bits A B C X Y Z L1 R1; buttons2 bits L2 R2 BACK START HOME L3 R3 TURBO;
 * dpad low nibble the direction 0 up .. 7 up-left clockwise, f none, high nibble M1..M4).
 */
public class ByteCreateHelp {

    public static final byte GET_VERSION = 0x01;
    public static final byte SCREEN_CHANGE = 0x02;
    public static final byte GET_LED = 0x03;
    public static final byte SET_LED = 0x04;
    public static final byte REPORT_MODE = 0x05;
    public static final byte TOUCH_MODE = 0x06;
    public static final byte CLEAN_KEYS = 0x07;
    public static final byte KEY = 0x08;
    public static final byte STOP_MAPPING = 0x09;
    public static final byte FIRMWARE = (byte) 0x80;
    public static final byte FIRMWARE_START = 0x00;
    public static final byte FIRMWARE_DATA = 0x01;
    /**
     * createSendFirmwareData cuts a longer chunk to this size and zero-pads a shorter one.
     */
    public static final int FIRMWARE_CHUNK = 120;
    /**
     * The key type of a stick; one key and a combination are KeyMapCustom.MODEL_KEY and
     * MODEL_COMBINATION.
     */
    private static final int KEY_TYPE_ROCKER = 2;

    /**
     * The mode a new key starts in: the sticks as a joystick, every other key as a tap.
     */
    public static int getKeyModel(KeyValue keyValue) {
        String keyName = keyValue.getKeyName();
        // The stick names get the joystick mode; any other name, including one in no table, gets
        // tap.
        if (Arrays.asList(HexToKeyUtils.getInstance().rockers).contains(keyName)) {
            return Integer.parseInt(KeyValue.MB_RockerModeRocker);
        }
        return Integer.parseInt(KeyValue.MB_ButtonModeTap);
    }

    public static byte[] createGetVersion() {
        return new byte[]{GET_VERSION};
    }

    public static byte[] createScreenChange(int width, int height, int orientation, int hdmi) {
        // Seven bytes; the two zero pairs take width and height, so width 1920 goes out as 07 80.
        byte[] data = {SCREEN_CHANGE, 0, 0, 0, 0, (byte) orientation, (byte) hdmi};
        put16(data, 1, width);
        put16(data, 3, height);
        return data;
    }

    public static byte[] createGetLEDValue() {
        return new byte[]{GET_LED};
    }

    public static byte[] createAdjustLEDDisplay(int left, int center, int right, boolean isApply) {
        return new byte[]{SET_LED, (byte) left, (byte) center, (byte) right, flag(isApply)};
    }

    /**
     * true: raw input reports for the test and validate screens; false: back to HID.
     */
    public static byte[] createChangeModel(boolean raw) {
        return new byte[]{REPORT_MODE, flag(raw)};
    }

    /**
     * true: touch mode, before unpairing; false: the application layer, after the handshake.
     */
    public static byte[] createSetTouchMode(boolean touch) {
        return new byte[]{TOUCH_MODE, flag(touch)};
    }

    public static byte[] createCleanData() {
        return new byte[]{CLEAN_KEYS};
    }

    /**
     * true pauses the key mapping while the key editor is open, false resumes it.
     */
    public static byte[] createStopData(boolean stop) {
        return new byte[]{STOP_MAPPING, flag(stop)};
    }

    /**
     * One mapped key; null for a name in neither key table, which the write queue skips.
     */
    public static byte[] createKey(KeyValue keyValue) {
        String name = keyValue.getKeyName();
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // The one-key table is searched first, so a name in both tables is sent as a one key.
        int type = KeyMapCustom.MODEL_KEY;
        int index = Arrays.asList(Constant.BUTTON_KEY).indexOf(name);
        if (index < 0) {
            type = KeyMapCustom.MODEL_COMBINATION;
            index = Arrays.asList(Constant.BUTTON_COMBINATION).indexOf(name);
            if (index < 0) {
                return null;
            }
        }
        int code = new KeyMapCustom(type, index).getKeyCode();
        // Only reached for a name found in a key table; a stick then has its type and code
        // replaced by 2 and its index in rockers.
        int rocker = Arrays.asList(HexToKeyUtils.getInstance().rockers).indexOf(name);
        if (rocker >= 0) {
            type = KEY_TYPE_ROCKER;
            code = rocker;
        }
        // A key without position or properties is sent at 0,0 with default RelateProp values
        // instead of failing.
        Postion position = keyValue.getPosition() != null ? keyValue.getPosition() : new Postion(0, 0);
        RelateProp prop = keyValue.getRelateProp() != null ? keyValue.getRelateProp() : new RelateProp();
        // 17 bytes: 0 command, 1 type, 2 code, 3-6 x and y, 7 mode, 8-13 the props, 14-15 size, 16
        // delay; the zero pairs are filled below.
        byte[] data = {KEY, (byte) type, (byte) code, 0, 0, 0, 0,
                (byte) IntergerParseUtils.parseInt(keyValue.getMode()),
                num(prop.getSeriesClickTimes()), num(prop.byteRelateJostick()), num(prop.getOpposite()),
                num(prop.getSynchro()), num(prop.getSensitivity()), num(prop.getComposite()), 0, 0,
                num(prop.getRockerDelay())};
        put16(data, 3, position.getX());
        put16(data, 5, position.getY());
        // Every value is cast down, so a prop wraps above 255 (300 becomes 44) and a 16-bit field
        // keeps its low 16 bits.
        put16(data, 14, IntergerParseUtils.parseInt(prop.getRockerSize()));
        return data;
    }

    public static byte[] createSendFirmware(int totalLength) {
        byte[] data = {FIRMWARE, FIRMWARE_START, 0, 0, 0, 0};
        // Length as four big-endian bytes: 0x12345 goes out as 00 01 23 45.
        put16(data, 2, totalLength >>> 16);
        put16(data, 4, totalLength);
        return data;
    }

    /**
     * The chunk at the given index, padded with zeros to FIRMWARE_CHUNK bytes.
     */
    public static byte[] createSendFirmwareData(int index, byte[] chunk) {
        // A new array is all zeros, which pads a short last chunk; bytes of chunk past 120 are
        // dropped.
        byte[] data = new byte[4 + FIRMWARE_CHUNK];
        data[0] = FIRMWARE;
        data[1] = FIRMWARE_DATA;
        // The index is two bytes, so it wraps after 65535.
        put16(data, 2, index);
        System.arraycopy(chunk, 0, data, 4, Math.min(chunk.length, FIRMWARE_CHUNK));
        return data;
    }

    private static void put16(byte[] data, int at, int value) {
        // High byte first; bits above 16 are dropped: 1920 (0x0780) gives 07 80.
        data[at] = (byte) (value >> 8);
        data[at + 1] = (byte) value;
    }

    private static byte flag(boolean value) {
        return (byte) (value ? 1 : 0);
    }

    private static byte num(String value) {
        return (byte) IntergerParseUtils.parseInt(value);
    }
}

package com.pelrinor.gamecenter.android.utils;

/**
 * Bytes as lowercase hex and back: the handle's reports are read this way.
 */
public class BytesToHexStrUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * Two hex characters per byte, e.g. {0x00, (byte) 0x80} gives "0080".
     */
    public static char[] bytesToHexstr(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The shift keeps the sign of a negative byte, so the mask is needed: (byte) 0x80 >> 4
            // is -8, and -8 & 0xf is 8.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return chars;
    }

    /**
     * One two-character string per byte, e.g. {0x0f, (byte) 0x80} gives {"0f", "80"}.
     */
    public static String[] bytesToHex(byte[] bytes) {
        char[] chars = bytesToHexstr(bytes);
        String[] hex = new String[bytes.length];
        for (int i = 0; i < hex.length; i++) {
            hex[i] = new String(chars, i * 2, 2);
        }
        return hex;
    }

    /**
     * One unsigned value (0 to 255) per two hex characters, e.g. "0080ff" gives {0, 128, 255}.
     */
    public static int[] HextoInts(String hex) {
        // An odd last character is ignored: "abc" gives {171}.
        int[] values = new int[hex.length() / 2];
        for (int i = 0; i < values.length; i++) {
            // Uppercase digits also parse; a non-hex pair throws NumberFormatException.
            values[i] = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return values;
    }
}

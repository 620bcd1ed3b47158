package com.pelrinor.gamecenter.android.utils;

/**
 * Reads numbers that arrive as text, with a fallback for null or malformed text.
 */
public class IntergerParseUtils {

    /**
     * Null, blank or malformed text gives 0, so a real 0 and bad text cannot be told apart.
     */
    public static int parseInt(String value) {
        return parseInt(value, 0);
    }

    public static int parseInt(String value, int defValue) {
        if (value == null) {
            return defValue;
        }
        try {
            // " 42 " gives 42; "4.2" or text beyond the int range falls back to defValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}

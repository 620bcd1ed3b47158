/*
 * Checks both directions of the hex conversion on a ten-byte report: bytes to lowercase pairs and
 * to one string, then that string back to unsigned ints.
 */
package com.pelrinor.gamecenter.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BytesToHexStrUtilsTest {

    /**
     * As Java bytes, 0x80 and 0xff are -128 and -1, so the expected "80", "ff", 128 and 255 show
     * the values are read as unsigned.
     */
    private static final byte[] REPORT = {0x00, (byte) 0x80, (byte) 0xff, 0x0a, 0x7f, 0x00, 0x08, 0x1f, 0x00, 0x00};

    @Test
    public void bytesBecomeLowercaseHexPairs() {
        assertArrayEquals(new String[]{"00", "80", "ff", "0a", "7f", "00", "08", "1f", "00", "00"},
                BytesToHexStrUtils.bytesToHex(REPORT));
        assertEquals("0080ff0a7f00081f0000", String.valueOf(BytesToHexStrUtils.bytesToHexstr(REPORT)));
    }

    @Test
    public void hexPairsBecomeUnsignedValues() {
        // Parses the string that bytesToHexstr built, so this is a full round trip.
        assertArrayEquals(new int[]{0, 128, 255, 10, 127, 0, 8, 31, 0, 0},
                BytesToHexStrUtils.HextoInts(String.valueOf(BytesToHexStrUtils.bytesToHexstr(REPORT))));
    }
}

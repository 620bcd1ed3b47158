/*
 * Builds handle packets with ByteCreateHelp and compares them byte for byte with the expected
 * arrays. A key packet has a header of 7 bytes: a first byte, then the key type and code, then two
 * 16-bit positions with the high byte first. A 10-byte tail follows with the key's relate
 * properties. Firmware goes out as a length packet and then fixed chunks of 124 bytes. The short
 * command packets start with their command byte.
 */
package com.pelrinor.gamecenter.android.helps;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelrinor.gamecenter.android.AppTestBase;
import com.pelrinor.gamecenter.android.bean.KeyValue;

import org.junit.Test;

import java.util.Arrays;

/**
 * The packets the app sends to the handle, by the protocol written at the top of ByteCreateHelp.
 */
public class ByteCreateHelpTest extends AppTestBase {

    /**
     * Each int is cast to a byte, keeping its low 8 bits, so unsigned values such as 0xfc can be
     * written as they appear on the wire.
     */
    private static byte[] bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return data;
    }

    @Test
    public void keyPacketHasEveryFieldAndPositionsInSixteenBits() {
        // 2300 is 0x08fc and 1050 is 0x041a, high byte first. The tail holds the defaults:
        // sensitivity 40 and size 0x01f4, which is 500.
        assertArrayEquals(bytes(0x08, 0, 1, 0x08, 0xfc, 0x04, 0x1a, 1, 0, 0, 0, 0, 40, 0, 0x01, 0xf4, 0),
                ByteCreateHelp.createKey(key("KEY_A", 2300, 1050, KeyValue.MB_ButtonModeTap)));
    }

    @Test
    public void keyTypeTellsSingleKeysCombinationsAndSticksApart() {
        // 9 is KEY_L1 in the single-key table and KEY_R1_A in the combination table.
        assertArrayEquals(bytes(0, 9), typeAndCode("KEY_L1"));
        // Type 1 marks a combination; the code is read from the combination table, so the same 9
        // names a different key here.
        assertArrayEquals(bytes(1, 9), typeAndCode("KEY_R1_A"));
        assertArrayEquals(bytes(1, 28), typeAndCode("KEY_M3_Y"));
        // Type 2 marks a stick: 0 is the left one and 1 the right one.
        assertArrayEquals(bytes(2, 0), typeAndCode("ROCKER_LEFT"));
        assertArrayEquals(bytes(2, 1), typeAndCode("ROCKER_RIGHT"));
        // A key name with no entry in any table gives null instead of a packet.
        assertNull(ByteCreateHelp.createKey(key("KEY_NONE", 1, 1, KeyValue.MB_ButtonModeTap)));
    }

    private static byte[] typeAndCode(String name) {
        // Bytes 1 and 2 of the packet are the type and the code.
        return Arrays.copyOfRange(ByteCreateHelp.createKey(key(name, 1, 1, KeyValue.MB_ButtonModeTap)), 1, 3);
    }

    /**
     * Each mode with the values its settings page sets: mode, clicks, stick, opposite, synchro,
     * sensitivity, composite, size (16 bits), delay.
     */
    @Test
    public void eachModeSendsItsRelatePropValues() {
        KeyValue tap = key("KEY_A", 0, 0, KeyValue.MB_ButtonModeTap);
        tap.getRelateProp().setSeriesClickTimes("7");
        KeyValue rocker = key("KEY_B", 0, 0, KeyValue.MB_ButtonModeAssociatedRocker);
        rocker.getRelateProp().setSynchro("1");
        rocker.getRelateProp().setOpposite("1");
        // "800" goes out as 0x03 0x20, and delay 12 is the tail's last byte.
        rocker.getRelateProp().setRockerSize("800");
        rocker.getRelateProp().setRockerDelay("12");
        KeyValue slip = key("KEY_X", 0, 0, KeyValue.MB_ButtonModeAssociatedSlip);
        slip.getRelateProp().setRelateJostick("1");
        slip.getRelateProp().setSensitivity("150");
        KeyValue transcribe = key("KEY_Y", 0, 0, KeyValue.MB_ButtonModeTranscribe);
        KeyValue stick = key("ROCKER_LEFT", 0, 0, KeyValue.MB_RockerModeRocker);
        stick.getRelateProp().setComposite("1");
        stick.getRelateProp().setRockerSize("1000");
        KeyValue stickSlip = key("ROCKER_RIGHT", 0, 0, KeyValue.MB_RockerModeSlip);
        stickSlip.getRelateProp().setSensitivity("200");

        // The clicks byte carries 7, and every other field keeps its default.
        assertArrayEquals(bytes(1, 7, 0, 0, 0, 40, 0, 0x01, 0xf4, 0), tail(tap));
        // the right stick, "2", goes out as 0
        assertArrayEquals(bytes(2, 0, 0, 1, 1, 40, 0, 0x03, 0x20, 12), tail(rocker));
        // The stick byte carries the relate joystick "1", and sensitivity 150 replaces the default
        // 40.
        assertArrayEquals(bytes(3, 0, 1, 0, 0, 150, 0, 0x01, 0xf4, 0), tail(slip));
        assertArrayEquals(bytes(4, 0, 0, 0, 0, 40, 0, 0x01, 0xf4, 0), tail(transcribe));
        // Composite 1 is sent in byte 6 of the tail, and size 1000 goes out as 0x03 0x e8.
        assertArrayEquals(bytes(5, 0, 0, 0, 0, 40, 1, 0x03, 0xe8, 0), tail(stick));
        assertArrayEquals(bytes(6, 0, 0, 0, 0, 200, 0, 0x01, 0xf4, 0), tail(stickSlip));
    }

    private static byte[] tail(KeyValue keyValue) {
        byte[] packet = ByteCreateHelp.createKey(keyValue);
        // The tail starts after the 7-byte header and runs to the packet's end.
        return Arrays.copyOfRange(packet, 7, packet.length);
    }

    @Test
    public void firmwarePacketsCarryLengthAndIndexHighByteFirstAndFullChunks() {
        // The firmware length 0x12345 takes four bytes, high byte first, after the two leading
        // bytes.
        assertArrayEquals(bytes(0x80, 0, 0x00, 0x01, 0x23, 0x45), ByteCreateHelp.createSendFirmware(0x12345));

        byte[] full = new byte[120];
        Arrays.fill(full, (byte) 7);
        byte[] packet = ByteCreateHelp.createSendFirmwareData(0x0102, full);
        // Each chunk packet is 124 bytes: four bytes of header, with the chunk index 0x0102 high
        // byte first, and 120 bytes of data.
        assertEquals(124, packet.length);
        assertArrayEquals(bytes(0x80, 1, 0x01, 0x02), Arrays.copyOf(packet, 4));
        assertArrayEquals(full, Arrays.copyOfRange(packet, 4, 124));

        byte[] last = ByteCreateHelp.createSendFirmwareData(3, bytes(1, 2, 3));
        assertEquals(124, last.length);
        byte[] padded = new byte[120];
        padded[0] = 1;
        padded[1] = 2;
        padded[2] = 3;
        // A short last chunk is padded with zeros up to 120 bytes, so every chunk packet keeps the
        // same length.
        assertArrayEquals(padded, Arrays.copyOfRange(last, 4, 124));
    }

    @Test
    public void commandPackets() {
        // Width 2400 goes out as 0x09 0x60 and height 1080 as 0x04 0x38, then the two flags.
        assertArrayEquals(bytes(0x02, 0x09, 0x60, 0x04, 0x38, 1, 1), ByteCreateHelp.createScreenChange(2400, 1080, 1, 1));
        assertArrayEquals(bytes(0x01), ByteCreateHelp.createGetVersion());
        assertArrayEquals(bytes(0x03), ByteCreateHelp.createGetLEDValue());
        // The boolean becomes a trailing 1 or 0.
        assertArrayEquals(bytes(0x04, 10, 200, 0, 1), ByteCreateHelp.createAdjustLEDDisplay(10, 200, 0, true));
        assertArrayEquals(bytes(0x04, 10, 200, 0, 0), ByteCreateHelp.createAdjustLEDDisplay(10, 200, 0, false));
        assertArrayEquals(bytes(0x05, 1), ByteCreateHelp.createChangeModel(true));
        assertArrayEquals(bytes(0x06, 0), ByteCreateHelp.createSetTouchMode(false));
        assertArrayEquals(bytes(0x07), ByteCreateHelp.createCleanData());
        assertArrayEquals(bytes(0x09, 1), ByteCreateHelp.createStopData(true));
    }
}

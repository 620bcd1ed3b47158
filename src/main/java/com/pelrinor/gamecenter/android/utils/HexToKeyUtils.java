/*
 * Builds lookup tables that turn one controller report byte, given as two-character lowercase hex
 * text, into the names of the keys that byte shows as pressed. A single lazily created instance
 * holds three maps, one each for bytes 6, 7 and 8, that map hex text to arrays of names drawn from
 * the matching key-name array. Callers must run init before reading any map: init creates the maps
 * and fills them through the three set methods, and the getters return null until then. Bytes 6
 * and 7 use one bit per key. Byte 8 holds a direction code in its low four bits and one bit per M
 * key in its high four bits.
 */
package com.pelrinor.gamecenter.android.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Hex转Key值
 * 单例
 * 需要转换Hex数据、用到时再初始化
 */
public class HexToKeyUtils {

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance sees a fully
     * constructed object, as double-checked locking requires.
     */
    private static volatile HexToKeyUtils sInstance = null;
    /**
     * Null until init runs; then maps each covered value of byte 6, such as "5b", to the names of
     * its set bits, where bit i gives byte6Key[i]. Lookups are by exact string, so uppercase text
     * such as "5B" finds nothing and get returns null.
     */
    private Map<String,String[]> byte6Data; //字节6数据
    /**
     * Only some combinations of byte 7 are present, so a value that mixes key groups, such as "05"
     * for L2 plus BACK, has no entry and get returns null.
     */
    private Map<String,String[]> byte7Data; //字节7数据
    /**
     * Keyed by direction code plus M-key bits; low nibbles 8 to e and the value "0f" have no
     * entry, so lookups of them return null.
     */
    private Map<String,String[]> byte8Data; //字节8数据

    public String[] rockers = new String[]{
            "ROCKER_LEFT",
            "ROCKER_RIGHT"
    };
    /**
     * Indexed by bit position of byte 6: the bit with value 1 shifted left by i maps to
     * byte6Key[i]. Indexes 2 and 5 are never put into byte6Data, so no value with bit 0x04 or 0x20
     * set has an entry. The set methods read these elements when they run, so changing an element
     * before init changes the stored names.
     */
    public String[] byte6Key = new String[]{
            "KEY_A",
            "KEY_B",
            "KEY_C",
            "KEY_X",
            "KEY_Y",
            "KEY_Z",
            "KEY_L1",
            "KEY_R1"
    };
    /**
     * Indexed by bit position of byte 7 in the same way, so 0x01 is KEY_L2 and 0x80 is KEY_TURBO.
     */
    public String[] byte7Key = new String[]{
            "KEY_L2",
            "KEY_R2",
            "KEY_BACK",
            "KEY_START",
            "KEY_HOME",
            "KEY_L3",
            "KEY_R3",
            "KEY_TURBO"
    };
    /**
     * Indexes 0 to 3 are the four directions, which are decoded from the low nibble of byte 8 as a
     * code rather than as separate bits. Indexes 4 to 7 are M1 to M4, one for each high-nibble bit
     * 0x10, 0x20, 0x40 and 0x80.
     */
    public String[] byte8Key = new String[]{
            "KEY_UP",
            "KEY_RIGHT",
            "KEY_DOWN",
            "KEY_LEFT",
            "KEY_M1",
            "KEY_M2",
            "KEY_M3",
            "KEY_M4"
    };

    /**
     * Private, so instances come only from getInstance.
     */
    private HexToKeyUtils() {

    }

    /**
     * Creates the instance on first use but fills no map; the caller must still call init before
     * the getters return anything.
     */
    public static HexToKeyUtils getInstance(){
        if (sInstance == null) {
            // Locks on the GlobalUtils class object instead of this class, so creation waits on
            // any other code that holds that monitor. The second null check inside the lock stops
            // two threads that both passed the first check from each creating an instance.
            synchronized(GlobalUtils.class) {
                if (sInstance == null) {
                    sInstance = new HexToKeyUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化数据
     */
    public void init(){
        // Each call replaces all three maps with new empty ones and refills them. A map that a
        // caller fetched earlier keeps its contents, but it is no longer the map held here.
        byte6Data = new HashMap<>();
        byte7Data = new HashMap<>();
        byte8Data = new HashMap<>();
        // The fill steps must run after the maps are created; calling a set method before init
        // throws NullPointerException because its map field is still null.
        setByte6Data();
        setByte7Data();
        setByte8Data();
    }

    /**
     * Returns the stored map itself, not a copy, so any change a caller makes affects later
     * lookups; returns null before init.
     */
    public Map<String,String[]> getByte6Data(){
        return byte6Data;
    }
    /**
     * Same as getByte6Data, for the byte 7 map.
     */
    public Map<String,String[]> getByte7Data(){
        return byte7Data;
    }
    /**
     * Same as getByte6Data, for the byte 8 map.
     */
    public Map<String,String[]> getByte8Data(){
        return byte8Data;
    }

    /**
     * 设置字节6数据
     */
    public void setByte6Data(){
        // Puts every non-zero combination of bits 0x01, 0x02, 0x08, 0x10, 0x40 and 0x80, 63
        // entries in all: the 15 A/B/X/Y subsets alone, then with L1, with R1 and with both, plus
        // the L1, R1 and L1+R1 values on their own. "00" is not put, so a byte with no key down
        // looks up to null. Names are listed lowest index first.
        byte6Data.put("01", new String[]{byte6Key[0]});
        byte6Data.put("02", new String[]{byte6Key[1]});
        // Example: "03" is 0x01 | 0x02, so it yields KEY_A and KEY_B.
        byte6Data.put("03", new String[]{byte6Key[0], byte6Key[1]});
        byte6Data.put("09", new String[]{byte6Key[0], byte6Key[3]});
        byte6Data.put("10", new String[]{byte6Key[4]});
        byte6Data.put("11", new String[]{byte6Key[0], byte6Key[4]});
        byte6Data.put("08", new String[]{byte6Key[3]});
        byte6Data.put("40", new String[]{byte6Key[6]});
        byte6Data.put("80", new String[]{byte6Key[7]});
        // 0xc0 = 0x40 | 0x80, so it yields L1 and R1; the later blocks add A, B, X and Y to 0x40,
        // 0x80 and 0xc0 in the same way.
        byte6Data.put("c0", new String[]{byte6Key[6], byte6Key[7]});
        //两个
        byte6Data.put("0a", new String[]{byte6Key[1], byte6Key[3]});
        // Two-key values: 0x12 = 0x10 + 0x02 gives B and Y.
        byte6Data.put("12", new String[]{byte6Key[1], byte6Key[4]});
        byte6Data.put("18", new String[]{byte6Key[3], byte6Key[4]});
        //三个
        byte6Data.put("0b", new String[]{byte6Key[0], byte6Key[1], byte6Key[3]});
        // 0x19 = 0x10 + 0x08 + 0x01 gives A, X and Y.
        byte6Data.put("19", new String[]{byte6Key[0], byte6Key[3], byte6Key[4]});
        byte6Data.put("13", new String[]{byte6Key[0], byte6Key[1], byte6Key[4]});
        byte6Data.put("1a", new String[]{byte6Key[1], byte6Key[3], byte6Key[4]});
        //四个
        byte6Data.put("1b", new String[]{byte6Key[0], byte6Key[1], byte6Key[3],  byte6Key[4]});
        //L1
        byte6Data.put("41", new String[]{byte6Key[0], byte6Key[6]});
        // L1 block: the A/B/X/Y subsets with 0x40 added, for example "42" = 0x40 + 0x02, which
        // gives B and L1.
        byte6Data.put("42", new String[]{byte6Key[1], byte6Key[6]});
        byte6Data.put("48", new String[]{byte6Key[3], byte6Key[6]});
        byte6Data.put("50", new String[]{byte6Key[4], byte6Key[6]});
        byte6Data.put("43", new String[]{byte6Key[0], byte6Key[1], byte6Key[6]});
        byte6Data.put("49", new String[]{byte6Key[0], byte6Key[3], byte6Key[6]});
        byte6Data.put("51", new String[]{byte6Key[0], byte6Key[4], byte6Key[6]});
        byte6Data.put("4a", new String[]{byte6Key[1], byte6Key[3], byte6Key[6]});
        byte6Data.put("52", new String[]{byte6Key[1], byte6Key[4], byte6Key[6]});
        byte6Data.put("58", new String[]{byte6Key[3], byte6Key[4], byte6Key[6]});
        byte6Data.put("4b", new String[]{byte6Key[0], byte6Key[1], byte6Key[3], byte6Key[6]});
        byte6Data.put("53", new String[]{byte6Key[0], byte6Key[1], byte6Key[4], byte6Key[6]});
        byte6Data.put("59", new String[]{byte6Key[0], byte6Key[3], byte6Key[4], byte6Key[6]});
        byte6Data.put("5a", new String[]{byte6Key[1], byte6Key[3], byte6Key[4], byte6Key[6]});
        // 5b = 0x40 + 0x10 + 0x08 + 0x02 + 0x01, so A, B, X, Y and L1, the largest set without R1.
        byte6Data.put("5b", new String[]{byte6Key[0], byte6Key[1], byte6Key[3], byte6Key[4], byte6Key[6]});
        //R1
        byte6Data.put("81", new String[]{byte6Key[0], byte6Key[7]});
        // R1 block: the same subsets with 0x80 in place of 0x40; for example "8a" = 0x80 + 0x08 +
        // 0x02 gives B, X and R1.
        byte6Data.put("82", new String[]{byte6Key[1], byte6Key[7]});
        byte6Data.put("88", new String[]{byte6Key[3], byte6Key[7]});
        byte6Data.put("90", new String[]{byte6Key[4], byte6Key[7]});
        byte6Data.put("83", new String[]{byte6Key[0], byte6Key[1], byte6Key[7]});
        byte6Data.put("89", new String[]{byte6Key[0], byte6Key[3], byte6Key[7]});
        byte6Data.put("91", new String[]{byte6Key[0], byte6Key[4], byte6Key[7]});
        byte6Data.put("8a", new String[]{byte6Key[1], byte6Key[3], byte6Key[7]});
        byte6Data.put("92", new String[]{byte6Key[1], byte6Key[4], byte6Key[7]});
        byte6Data.put("98", new String[]{byte6Key[3], byte6Key[4], byte6Key[7]});
        byte6Data.put("8b", new String[]{byte6Key[0], byte6Key[1], byte6Key[3], byte6Key[7]});
        byte6Data.put("93", new String[]{byte6Key[0], byte6Key[1], byte6Key[4], byte6Key[7]});
        byte6Data.put("99", new String[]{byte6Key[0], byte6Key[3], byte6Key[4], byte6Key[7]});
        byte6Data.put("9a", new String[]{byte6Key[1], byte6Key[3], byte6Key[4], byte6Key[7]});
        byte6Data.put("9b", new String[]{byte6Key[0], byte6Key[1], byte6Key[3], byte6Key[4], byte6Key[7]});
        //L1、R1
        byte6Data.put("c1", new String[]{byte6Key[0], byte6Key[6], byte6Key[7]});
        // Both shoulders: 0xc0 plus the A/B/X/Y subset bits.
        byte6Data.put("c2", new String[]{byte6Key[1], byte6Key[6], byte6Key[7]});
        byte6Data.put("c8", new String[]{byte6Key[3], byte6Key[6], byte6Key[7]});
        byte6Data.put("d0", new String[]{byte6Key[4], byte6Key[6], byte6Key[7]});
        byte6Data.put("c3", new String[]{byte6Key[0], byte6Key[1], byte6Key[6], byte6Key[7]});
        byte6Data.put("c9", new String[]{byte6Key[0], byte6Key[3], byte6Key[6], byte6Key[7]});
        byte6Data.put("d1", new String[]{byte6Key[0], byte6Key[4], byte6Key[6], byte6Key[7]});
        byte6Data.put("ca", new String[]{byte6Key[1], byte6Key[3], byte6Key[6], byte6Key[7]});
        byte6Data.put("d2", new String[]{byte6Key[1], byte6Key[4], byte6Key[6], byte6Key[7]});
        byte6Data.put("d8", new String[]{byte6Key[3], byte6Key[4], byte6Key[6], byte6Key[7]});
        byte6Data.put("cb", new String[]{byte6Key[0], byte6Key[1], byte6Key[3], byte6Key[6], byte6Key[7]});
        byte6Data.put("d3", new String[]{byte6Key[0], byte6Key[1], byte6Key[4], byte6Key[6], byte6Key[7]});
        byte6Data.put("d9", new String[]{byte6Key[0], byte6Key[3], byte6Key[4], byte6Key[6], byte6Key[7]});
        byte6Data.put("da", new String[]{byte6Key[1], byte6Key[3], byte6Key[4], byte6Key[6], byte6Key[7]});
        // db = 0xc0 | 0x1b sets every mapped bit of byte 6, so it returns all six names.
        byte6Data.put("db", new String[]{byte6Key[0], byte6Key[1], byte6Key[3], byte6Key[4], byte6Key[6], byte6Key[7]});
    }

    /**
     * 设置字节7数据
     */
    public void setByte7Data(){
        //单个
        byte7Data.put("80", new String[]{byte7Key[7]});
        // Maps only 21 values: the three combinations of L2 and R2 (01, 02, 03), the three of L3
        // and R3 (20, 40, 60), and all 15 combinations of BACK, START, HOME and TURBO (bits 0x04,
        // 0x08, 0x10, 0x80). Zero, or any value that mixes these groups, looks up to null.
        byte7Data.put("08", new String[]{byte7Key[3]});
        byte7Data.put("10", new String[]{byte7Key[4]});
        byte7Data.put("04", new String[]{byte7Key[2]});
        byte7Data.put("40", new String[]{byte7Key[6]});
        byte7Data.put("20", new String[]{byte7Key[5]});
        // 0x60 is 0x20 | 0x40, so it yields KEY_L3 and KEY_R3.
        byte7Data.put("60", new String[]{byte7Key[5], byte7Key[6]});
        byte7Data.put("01", new String[]{byte7Key[0]});
        byte7Data.put("02", new String[]{byte7Key[1]});
        // 0x03 is 0x01 | 0x02, so it yields L2 and R2 together.
        byte7Data.put("03", new String[]{byte7Key[0], byte7Key[1]});
        byte7Data.put("84", new String[]{byte7Key[2], byte7Key[7]});
        byte7Data.put("90", new String[]{byte7Key[4], byte7Key[7]});
        byte7Data.put("88", new String[]{byte7Key[3], byte7Key[7]});
        byte7Data.put("8c", new String[]{byte7Key[2], byte7Key[3], byte7Key[7]});
        byte7Data.put("94", new String[]{byte7Key[2], byte7Key[4], byte7Key[7]});
        byte7Data.put("98", new String[]{byte7Key[3], byte7Key[4], byte7Key[7]});
        // 9c = 0x80 + 0x10 + 0x08 + 0x04, so all four of BACK, START, HOME and TURBO.
        byte7Data.put("9c", new String[]{byte7Key[2], byte7Key[3], byte7Key[4], byte7Key[7]});
        byte7Data.put("0c", new String[]{byte7Key[2], byte7Key[3]});
        byte7Data.put("14", new String[]{byte7Key[2], byte7Key[4]});
        byte7Data.put("18", new String[]{byte7Key[3], byte7Key[4]});
        // 1c is the same set as 9c without the TURBO bit 0x80.
        byte7Data.put("1c", new String[]{byte7Key[2], byte7Key[3], byte7Key[4]});
    }

    /**
     * 设置字节8数据
     */
    public void setByte8Data(){
        //十字键+M1
        byte8Data.put("16", new String[]{byte8Key[3], byte8Key[4]});
        // The low nibble is a direction code that goes round clockwise from UP: 0 UP, 1 UP+RIGHT,
        // 2 RIGHT, 3 RIGHT+DOWN, 4 DOWN, 5 DOWN+LEFT, 6 LEFT, 7 LEFT+UP, and f means no direction.
        // High-nibble bits 0x10, 0x20, 0x40 and 0x80 add M1 to M4. Example: "12" has high nibble 1
        // for M1 and low nibble 2 for RIGHT, so it yields KEY_RIGHT and KEY_M1.
        byte8Data.put("12", new String[]{byte8Key[1], byte8Key[4]});
        byte8Data.put("10", new String[]{byte8Key[0], byte8Key[4]});
        byte8Data.put("14", new String[]{byte8Key[2], byte8Key[4]});

        // Odd codes are diagonals and return two direction names each, so "11" gives UP, RIGHT and
        // M1.
        byte8Data.put("11", new String[]{byte8Key[0], byte8Key[1], byte8Key[4]});
        byte8Data.put("13", new String[]{byte8Key[1], byte8Key[2], byte8Key[4]});
        byte8Data.put("15", new String[]{byte8Key[2], byte8Key[3], byte8Key[4]});
        byte8Data.put("17", new String[]{byte8Key[0], byte8Key[3], byte8Key[4]});

        //十字键+M2
        byte8Data.put("26", new String[]{byte8Key[3], byte8Key[5]});
        // The same eight codes with high nibble 2, so M2 (index 5) takes the place of M1.
        byte8Data.put("22", new String[]{byte8Key[1], byte8Key[5]});
        byte8Data.put("20", new String[]{byte8Key[0], byte8Key[5]});
        byte8Data.put("24", new String[]{byte8Key[2], byte8Key[5]});

        byte8Data.put("21", new String[]{byte8Key[0], byte8Key[1], byte8Key[5]});
        byte8Data.put("23", new String[]{byte8Key[1], byte8Key[2], byte8Key[5]});
        byte8Data.put("25", new String[]{byte8Key[2], byte8Key[3], byte8Key[5]});
        byte8Data.put("27", new String[]{byte8Key[0], byte8Key[3], byte8Key[5]});

        //十字键+M3
        byte8Data.put("46", new String[]{byte8Key[3], byte8Key[6]});
        // High nibble 4 is M3 (index 6).
        byte8Data.put("42", new String[]{byte8Key[1], byte8Key[6]});
        byte8Data.put("40", new String[]{byte8Key[0], byte8Key[6]});
        byte8Data.put("44", new String[]{byte8Key[2], byte8Key[6]});

        byte8Data.put("41", new String[]{byte8Key[0], byte8Key[1], byte8Key[6]});
        byte8Data.put("43", new String[]{byte8Key[1], byte8Key[2], byte8Key[6]});
        byte8Data.put("45", new String[]{byte8Key[2], byte8Key[3], byte8Key[6]});
        byte8Data.put("47", new String[]{byte8Key[0], byte8Key[3], byte8Key[6]});

        //十字键+M4
        byte8Data.put("86", new String[]{byte8Key[3], byte8Key[7]});
        // High nibble 8 is M4 (index 7).
        byte8Data.put("82", new String[]{byte8Key[1], byte8Key[7]});
        byte8Data.put("80", new String[]{byte8Key[0], byte8Key[7]});
        byte8Data.put("84", new String[]{byte8Key[2], byte8Key[7]});

        byte8Data.put("81", new String[]{byte8Key[0], byte8Key[1], byte8Key[7]});
        byte8Data.put("83", new String[]{byte8Key[1], byte8Key[2], byte8Key[7]});
        byte8Data.put("85", new String[]{byte8Key[2], byte8Key[3], byte8Key[7]});
        byte8Data.put("87", new String[]{byte8Key[0], byte8Key[3], byte8Key[7]});

        //十字键+M1+M2
        byte8Data.put("36", new String[]{byte8Key[3], byte8Key[4], byte8Key[5]});
        // From here on the high nibble sets two or more M bits: 3 = 0x10 + 0x20 gives M1 and M2.
        // In these blocks the DOWN entry (code 4) is put last, but the order of put calls does not
        // affect HashMap lookups.
        byte8Data.put("32", new String[]{byte8Key[1], byte8Key[4], byte8Key[5]});
        byte8Data.put("30", new String[]{byte8Key[0], byte8Key[4], byte8Key[5]});

        byte8Data.put("31", new String[]{byte8Key[0], byte8Key[1], byte8Key[4], byte8Key[5]});
        byte8Data.put("33", new String[]{byte8Key[1], byte8Key[2], byte8Key[4], byte8Key[5]});
        byte8Data.put("35", new String[]{byte8Key[2], byte8Key[3], byte8Key[4], byte8Key[5]});
        // Example: "37" has code 7 for UP+LEFT and high nibble 3 for M1+M2, so it yields KEY_UP,
        // KEY_LEFT, KEY_M1 and KEY_M2.
        byte8Data.put("37", new String[]{byte8Key[0], byte8Key[3], byte8Key[4], byte8Key[5]});

        byte8Data.put("34", new String[]{byte8Key[2], byte8Key[4], byte8Key[5]});

        //十字键+M1+M3
        byte8Data.put("56", new String[]{byte8Key[3], byte8Key[4], byte8Key[6]});
        // High nibble 5 = 0x10 + 0x40: M1 and M3.
        byte8Data.put("52", new String[]{byte8Key[1], byte8Key[4], byte8Key[6]});
        byte8Data.put("50", new String[]{byte8Key[0], byte8Key[4], byte8Key[6]});

        byte8Data.put("51", new String[]{byte8Key[0], byte8Key[1], byte8Key[4], byte8Key[6]});
        byte8Data.put("53", new String[]{byte8Key[1], byte8Key[2], byte8Key[4], byte8Key[6]});
        byte8Data.put("55", new String[]{byte8Key[2], byte8Key[3], byte8Key[4], byte8Key[6]});
        byte8Data.put("57", new String[]{byte8Key[0], byte8Key[3], byte8Key[4], byte8Key[6]});

        byte8Data.put("54", new String[]{byte8Key[2], byte8Key[4], byte8Key[6]});

        //十字键+M1+M4
        byte8Data.put("96", new String[]{byte8Key[3], byte8Key[4], byte8Key[7]});
        // High nibble 9 = 0x10 + 0x80: M1 and M4.
        byte8Data.put("92", new String[]{byte8Key[1], byte8Key[4], byte8Key[7]});
        byte8Data.put("90", new String[]{byte8Key[0], byte8Key[4], byte8Key[7]});

        byte8Data.put("91", new String[]{byte8Key[0], byte8Key[1], byte8Key[4], byte8Key[7]});
        byte8Data.put("93", new String[]{byte8Key[1], byte8Key[2], byte8Key[4], byte8Key[7]});
        byte8Data.put("95", new String[]{byte8Key[2], byte8Key[3], byte8Key[4], byte8Key[7]});
        byte8Data.put("97", new String[]{byte8Key[0], byte8Key[3], byte8Key[4], byte8Key[7]});

        byte8Data.put("94", new String[]{byte8Key[2], byte8Key[4], byte8Key[7]});

        //十字键+M2+M3
        byte8Data.put("66", new String[]{byte8Key[3], byte8Key[5], byte8Key[6]});
        // High nibble 6 = 0x20 + 0x40: M2 and M3.
        byte8Data.put("62", new String[]{byte8Key[1], byte8Key[5], byte8Key[6]});
        byte8Data.put("60", new String[]{byte8Key[0], byte8Key[5], byte8Key[6]});

        byte8Data.put("61", new String[]{byte8Key[0], byte8Key[1], byte8Key[5], byte8Key[6]});
        byte8Data.put("63", new String[]{byte8Key[1], byte8Key[2], byte8Key[5], byte8Key[6]});
        byte8Data.put("65", new String[]{byte8Key[2], byte8Key[3], byte8Key[5], byte8Key[6]});
        byte8Data.put("67", new String[]{byte8Key[0], byte8Key[3], byte8Key[5], byte8Key[6]});

        byte8Data.put("64", new String[]{byte8Key[2], byte8Key[5], byte8Key[6]});

        //十字键+M2+M4
        byte8Data.put("a6", new String[]{byte8Key[3], byte8Key[5], byte8Key[7]});
        // High nibble a = 0x20 + 0x80: M2 and M4.
        byte8Data.put("a2", new String[]{byte8Key[1], byte8Key[5], byte8Key[7]});
        byte8Data.put("a0", new String[]{byte8Key[0], byte8Key[5], byte8Key[7]});

        byte8Data.put("a1", new String[]{byte8Key[0], byte8Key[1], byte8Key[5], byte8Key[7]});
        byte8Data.put("a3", new String[]{byte8Key[1], byte8Key[2], byte8Key[5], byte8Key[7]});
        byte8Data.put("a5", new String[]{byte8Key[2], byte8Key[3], byte8Key[5], byte8Key[7]});
        byte8Data.put("a7", new String[]{byte8Key[0], byte8Key[3], byte8Key[5], byte8Key[7]});

        byte8Data.put("a4", new String[]{byte8Key[2], byte8Key[5], byte8Key[7]});

        //十字键+M3+M4
        byte8Data.put("c6", new String[]{byte8Key[3], byte8Key[6], byte8Key[7]});
        // High nibble c = 0x40 + 0x80: M3 and M4.
        byte8Data.put("c2", new String[]{byte8Key[1], byte8Key[6], byte8Key[7]});
        byte8Data.put("c0", new String[]{byte8Key[0], byte8Key[6], byte8Key[7]});

        byte8Data.put("c1", new String[]{byte8Key[0], byte8Key[1], byte8Key[6], byte8Key[7]});
        byte8Data.put("c3", new String[]{byte8Key[1], byte8Key[2], byte8Key[6], byte8Key[7]});
        byte8Data.put("c5", new String[]{byte8Key[2], byte8Key[3], byte8Key[6], byte8Key[7]});
        byte8Data.put("c7", new String[]{byte8Key[0], byte8Key[3], byte8Key[6], byte8Key[7]});

        byte8Data.put("c4", new String[]{byte8Key[2], byte8Key[6], byte8Key[7]});

        //十字键+M1+M2+M3
        byte8Data.put("76", new String[]{byte8Key[3], byte8Key[4], byte8Key[5], byte8Key[6]});
        // High nibble 7 = 0x10 + 0x20 + 0x40: M1, M2 and M3.
        byte8Data.put("72", new String[]{byte8Key[1], byte8Key[4], byte8Key[5], byte8Key[6]});
        byte8Data.put("70", new String[]{byte8Key[0], byte8Key[4], byte8Key[5], byte8Key[6]});

        byte8Data.put("71", new String[]{byte8Key[0], byte8Key[1], byte8Key[4], byte8Key[5], byte8Key[6]});
        byte8Data.put("73", new String[]{byte8Key[1], byte8Key[2], byte8Key[4], byte8Key[5], byte8Key[6]});
        byte8Data.put("75", new String[]{byte8Key[2], byte8Key[3], byte8Key[4], byte8Key[5], byte8Key[6]});
        byte8Data.put("77", new String[]{byte8Key[0], byte8Key[3], byte8Key[4], byte8Key[5], byte8Key[6]});

        byte8Data.put("74", new String[]{byte8Key[2], byte8Key[4], byte8Key[5], byte8Key[6]});

        //十字键+M1+M2+M4
        byte8Data.put("b6", new String[]{byte8Key[3], byte8Key[4], byte8Key[5], byte8Key[7]});
        // High nibble b = 0x10 + 0x20 + 0x80: M1, M2 and M4.
        byte8Data.put("b2", new String[]{byte8Key[1], byte8Key[4], byte8Key[5], byte8Key[7]});
        byte8Data.put("b0", new String[]{byte8Key[0], byte8Key[4], byte8Key[5], byte8Key[7]});

        byte8Data.put("b1", new String[]{byte8Key[0], byte8Key[1], byte8Key[4], byte8Key[5], byte8Key[7]});
        byte8Data.put("b3", new String[]{byte8Key[1], byte8Key[2], byte8Key[4], byte8Key[5], byte8Key[7]});
        byte8Data.put("b5", new String[]{byte8Key[2], byte8Key[3], byte8Key[4], byte8Key[5], byte8Key[7]});
        byte8Data.put("b7", new String[]{byte8Key[0], byte8Key[3], byte8Key[4], byte8Key[5], byte8Key[7]});

        byte8Data.put("b4", new String[]{byte8Key[2], byte8Key[4], byte8Key[5], byte8Key[7]});

        //十字键+M1+M3+M4
        byte8Data.put("d6", new String[]{byte8Key[3], byte8Key[4], byte8Key[6], byte8Key[7]});
        // High nibble d = 0x10 + 0x40 + 0x80: M1, M3 and M4.
        byte8Data.put("d2", new String[]{byte8Key[1], byte8Key[4], byte8Key[6], byte8Key[7]});
        byte8Data.put("d0", new String[]{byte8Key[0], byte8Key[4], byte8Key[6], byte8Key[7]});

        byte8Data.put("d1", new String[]{byte8Key[0], byte8Key[1], byte8Key[4], byte8Key[6], byte8Key[7]});
        byte8Data.put("d3", new String[]{byte8Key[1], byte8Key[2], byte8Key[4], byte8Key[6], byte8Key[7]});
        byte8Data.put("d5", new String[]{byte8Key[2], byte8Key[3], byte8Key[4], byte8Key[6], byte8Key[7]});
        byte8Data.put("d7", new String[]{byte8Key[0], byte8Key[3], byte8Key[4], byte8Key[6], byte8Key[7]});

        byte8Data.put("d4", new String[]{byte8Key[2], byte8Key[4], byte8Key[6], byte8Key[7]});

        //十字键+M2+M3+M4
        byte8Data.put("e6", new String[]{byte8Key[3], byte8Key[5], byte8Key[6], byte8Key[7]});
        // High nibble e = 0x20 + 0x40 + 0x80: M2, M3 and M4.
        byte8Data.put("e2", new String[]{byte8Key[1], byte8Key[5], byte8Key[6], byte8Key[7]});
        byte8Data.put("e0", new String[]{byte8Key[0], byte8Key[5], byte8Key[6], byte8Key[7]});

        byte8Data.put("e1", new String[]{byte8Key[0], byte8Key[1], byte8Key[5], byte8Key[6], byte8Key[7]});
        byte8Data.put("e3", new String[]{byte8Key[1], byte8Key[2], byte8Key[5], byte8Key[6], byte8Key[7]});
        byte8Data.put("e5", new String[]{byte8Key[2], byte8Key[3], byte8Key[5], byte8Key[6], byte8Key[7]});
        byte8Data.put("e7", new String[]{byte8Key[0], byte8Key[3], byte8Key[5], byte8Key[6], byte8Key[7]});

        byte8Data.put("e4", new String[]{byte8Key[2], byte8Key[5], byte8Key[6], byte8Key[7]});

        //十字键+M1+M2+M3+M4
        byte8Data.put("f6", new String[]{byte8Key[3], byte8Key[4], byte8Key[5], byte8Key[6], byte8Key[7]});
        // High nibble f sets all four M bits.
        byte8Data.put("f2", new String[]{byte8Key[1], byte8Key[4], byte8Key[5], byte8Key[6], byte8Key[7]});
        byte8Data.put("f0", new String[]{byte8Key[0], byte8Key[4], byte8Key[5], byte8Key[6], byte8Key[7]});

        byte8Data.put("f1", new String[]{byte8Key[0], byte8Key[1], byte8Key[4], byte8Key[5], byte8Key[6], byte8Key[7]});
        byte8Data.put("f3", new String[]{byte8Key[1], byte8Key[2], byte8Key[4], byte8Key[5], byte8Key[6], byte8Key[7]});
        // Example: "f5" is DOWN+LEFT plus M1 to M4, six names, the most any byte 8 entry holds.
        byte8Data.put("f5", new String[]{byte8Key[2], byte8Key[3], byte8Key[4], byte8Key[5], byte8Key[6], byte8Key[7]});
        byte8Data.put("f7", new String[]{byte8Key[0], byte8Key[3], byte8Key[4], byte8Key[5], byte8Key[6], byte8Key[7]});

        byte8Data.put("f4", new String[]{byte8Key[2], byte8Key[4], byte8Key[5], byte8Key[6], byte8Key[7]});

        //M键组合（无方向）
        byte8Data.put("1f", new String[]{byte8Key[4]});
        // Low nibble f means no direction, so only M keys from the high nibble are returned; for
        // example "2f" gives only KEY_M2.
        byte8Data.put("2f", new String[]{byte8Key[5]});
        byte8Data.put("4f", new String[]{byte8Key[6]});
        byte8Data.put("8f", new String[]{byte8Key[7]});

        byte8Data.put("3f", new String[]{byte8Key[4], byte8Key[5]});
        byte8Data.put("5f", new String[]{byte8Key[4], byte8Key[6]});
        byte8Data.put("9f", new String[]{byte8Key[4], byte8Key[7]});

        byte8Data.put("6f", new String[]{byte8Key[5], byte8Key[6]});
        byte8Data.put("af", new String[]{byte8Key[5], byte8Key[7]});
        byte8Data.put("cf", new String[]{byte8Key[6], byte8Key[7]});

        byte8Data.put("7f", new String[]{byte8Key[4], byte8Key[5], byte8Key[6]});
        byte8Data.put("bf", new String[]{byte8Key[4], byte8Key[5], byte8Key[7]});
        byte8Data.put("df", new String[]{byte8Key[4], byte8Key[6], byte8Key[7]});
        byte8Data.put("ef", new String[]{byte8Key[5], byte8Key[6], byte8Key[7]});

        // "ff" is all four M keys with no direction. "0f", which has no direction and no M key, is
        // never put, so it looks up to null.
        byte8Data.put("ff", new String[]{byte8Key[4], byte8Key[5], byte8Key[6], byte8Key[7]});
        //方向组合
        byte8Data.put("06", new String[]{byte8Key[3]});
        // Direction alone: high nibble 0 adds no M key.
        byte8Data.put("02", new String[]{byte8Key[1]});
        // "00" decodes to KEY_UP, not to an empty set, because code 0 is UP in this encoding; the
        // value with nothing set is "0f".
        byte8Data.put("00", new String[]{byte8Key[0]});
        byte8Data.put("04", new String[]{byte8Key[2]});

        // Diagonal codes 1, 3, 5 and 7 each return two direction names.
        byte8Data.put("01", new String[]{byte8Key[0], byte8Key[1]});
        byte8Data.put("03", new String[]{byte8Key[1], byte8Key[2]});
        byte8Data.put("05", new String[]{byte8Key[2],  byte8Key[3]});
        // Code 7 wraps round and combines UP (index 0) with LEFT (index 3).
        byte8Data.put("07", new String[]{byte8Key[0], byte8Key[3]});
    }
}

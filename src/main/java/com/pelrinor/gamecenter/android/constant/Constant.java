package com.pelrinor.gamecenter.android.constant;

/**
 * BUTTON_KEY and BUTTON_BLE_CODE are parallel arrays of 24 entries, and BUTTON_COMBINATION and
 * BUTTON_BLE_COMBINATION_CODE are parallel arrays of 36. Reordering one array without the other
 * breaks the pairing. Empty names pair with code 0. VALIDATE_KEY and VALIDATE_VALUE also pair up
 * by index.
 */
public class Constant {
    public static final boolean DEBUG_CHECK_DELAY_TIME = false;
    public static final int DELAY_TIME = 300;

    //Button key
    public static final String[] BUTTON_KEY = {"KEY_L1", "KEY_L2", "KEY_THUMB_L", "KEY_R1", "KEY_R2",
            "KEY_THUMB_R", "KEY_LEFT", "KEY_RIGHT", "KEY_UP", "KEY_DOWN", "KEY_BACK",
            "", "KEY_M1", "KEY_M2", "KEY_M3", "KEY_M4",
            "", "", "KEY_A", "KEY_B", "KEY_X", "KEY_Y", "ROCKER_LEFT", "ROCKER_RIGHT"};

    //Validate Key
    public static final String VALIDATE_KEY[] = new String[]{"KEY_A","KEY_B","KEY_X","KEY_Y","KEY_LEFT",
            "KEY_RIGHT","KEY_UP","KEY_DOWN","KEY_THUMB_L","KEY_THUMB_R","KEY_BACK","KEY_TURBO",
            "KEY_START","KEY_HOME","KEY_L1","KEY_R1","KEY_L2","KEY_R2","KEY_M1","KEY_M2",
            "KEY_M3","KEY_M4","KEY_THUMB_L_ROTATION","KEY_THUMB_R_ROTATION"};

    //Validate Value
    public static final int VALIDATE_VALUE[] = new int[]{bitCode(5, 0),bitCode(5, 1),bitCode(5, 3),bitCode(5, 4),valueCode(7, 6),valueCode(7, 2),valueCode(7, 0),
            valueCode(7, 4),bitCode(6, 5),bitCode(6, 6),bitCode(6, 2),bitCode(6, 7),bitCode(6, 3),bitCode(6, 4),bitCode(5, 6),bitCode(5, 7),bitCode(6, 0),bitCode(6, 1),bitCode(7, 4),bitCode(7, 5),
            bitCode(7, 6),bitCode(7, 7),bitCode(1, 0),bitCode(3, 0)};

    /**
     * Turn-angle limits, symmetric around zero.
     */
    public static int MAX_ROTATION = 108;//角度上限
    public static int MIN_ROTATION = -108;//角度下限

    /** 按钮对应的蓝牙10进制Code */
    public static final byte BUTTON_BLE_CODE[] = {
            9 , //0x09
            11, //0x0b
            17, //0x11
            10, //0x0a
            12, //0x0c
            18, //0x12
            7 , //0x07
            8 , //0x08
            5 , //0x05
            6 , //0x06
            20, //0x14
            0 , //0x00
            13, //0x0d
            14, //0x0e
            15, //0x0f
            16, //0x10
            0 , //0x00
            0,  //0x00
            1 , //0x01
            2 , //0x02
            3 , //0x03
            4 , //0x04
            0,   //0x00
            0    //0x00
    };

    /** 双键组合名称 */
    public static final String[] BUTTON_COMBINATION = {
            "KEY_L1_A",  //0
            "KEY_L1_B",  //1
            "KEY_L2_A",  //2
            "KEY_L2_B",  //3
            "KEY_R1_A",  //4
            "KEY_R1_B",  //5
            "KEY_L1_X",  //6
            "KEY_L1_Y",  //7
            "KEY_L2_X",  //8
            "KEY_L2_Y",  //9
            "KEY_R1_X",  //10
            "KEY_R1_Y",  //11

            "KEY_M1_A",  //12
            "KEY_M1_B",  //13
            "KEY_M2_A",  //14
            "KEY_M2_B",  //15
            "KEY_R2_A",  //16
            "KEY_R2_B",  //17
            "KEY_M1_X",  //18
            "KEY_M1_Y",  //19
            "KEY_M2_X",  //20
            "KEY_M2_Y",  //21
            "KEY_R2_X",  //22
            "KEY_R2_Y",  //23

            "KEY_M3_A",  //24
            "KEY_M3_B",  //25
            "KEY_M4_A",  //26
            "KEY_M4_B",  //27
            "",         //28
            "",         //29
            "KEY_M3_X",   //30
            "KEY_M3_Y",   //31
            "KEY_M4_X",   //32
            "KEY_M4_Y",   //33
            "",          //34
            ""           //35
    };

    /** 双键对应的蓝牙16进制组合Code */
    public static final byte [] BUTTON_BLE_COMBINATION_CODE = {
            1, //0x01
            2, //0x02
            5, //0x05
            6, //0x06
            9, //0x09
            10,//0x0a
            3, //0x03
            4, //0x04
            7, //0x07
            8, //0x08
            11,//0x0b
            12,//0x0c

            17,//0x11
            18,//0x12
            21,//0x15
            22,//0x16
            13,//0x0d
            14,//0x0e
            19,//0x13
            20,//0x14
            23,//0x17
            24,//0x18
            15,//0x0f
            16,//0x10

            25,//0x19
            26,//0x1a
            29,//0x1d
            31,//0x1f
            0, //0x00
            0, //0x00
            27,//0x1b
            28,//0x1c
            32,//0x20
            33,//0x21
            0, //0x00
            0  //0x00
    };



    /**
     * Event codes for Bluetooth disconnect and connect.
     */
    public static final int EVENT_BLE_DISCONNECT = 1;
    public static final int EVENT_BLE_CONNECT = 2;


    /** 将字节偏移与该字节中的位编码为一个整数：偏移 * 1000 + 2^位序 */
    private static int bitCode (int byteOffset,int bitIndex) {
        // Example: bitCode(5, 3) is 5 * 1000 + 8 = 5008, meaning bit 3 of byte 5.
        return byteOffset * 1000 + ((int) Math.pow(2,bitIndex));
    }
    private static int valueCode (int byteOffset,int bitValue) {
        // Unlike bitCode, the second argument is stored as a plain value, not a bit position;
        // valueCode(7, 6) is 7006.
        return byteOffset * 1000 + bitValue;
    }

    /**
     * Works only while the low part stays below 1000, which holds because bitCode's bitIndex is at most
     * 7 (value 128).
     */
    public static int byteOffset(int value) {
        return value / 1000;
    }
    public static int bitValue(int value) {
        // Example: 5008 gives byteOffset 5 and bitValue 8.
        return value % 1000;
    }
}

/*
 * Holds compile-time switches and constants for logging, local-file firmware upgrade, a simulated
 * iOS mode, the forum address and an app ID.
 */
package com.pelrinor.gamecenter.android;

public class AppConfig {
    public static final String LOCAL_UPGRADE_NAME = "update_touchGamepad_V041.bin";

    /**
     * 是否打印日志
     */
    public static final boolean isDebug = true;
    /**
     * true 使用本地升级文件
     */
    public static final boolean isLocalFileUpgrade = false;

    /**
     * 模拟ios 模式
     */
    public static final boolean isSimulateIOSMode = false;

    /**
     * 论坛地址
     */
    public static final String URL_FORUM = "https://forum.gamepad.example/index.php";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";


}

package com.pelrinor.gamecenter.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.pelrinor.gamecenter.android";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 36;
  public static final String VERSION_NAME = "1.0.36";
  // Field from product flavor: zh_app
  public static final String FLAVOR = "zh_app";
}

package com.sg.cyvidex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.sg.cyvidex.game.huawei";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 970;
  public static final String VERSION_NAME = "9.7.0";
}

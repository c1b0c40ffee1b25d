package com.obtaren.taxiapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.obtaren.taxiapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "taxi";
  public static final int VERSION_CODE = 33091;
  public static final String VERSION_NAME = "3.3.0.91";
}

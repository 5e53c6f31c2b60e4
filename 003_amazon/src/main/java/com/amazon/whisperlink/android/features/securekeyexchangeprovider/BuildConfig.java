package com.amazon.whisperlink.android.features.securekeyexchangeprovider;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.amazon.whisperlink.android.features.securekeyexchangeprovider";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 10000700;
  public static final String VERSION_NAME = "2.0.100007.00";
}

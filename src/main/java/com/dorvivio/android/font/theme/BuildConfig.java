package com.dorvivio.android.font.theme;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dorvivio.android.font.theme.silly";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "silly";
  public static final int VERSION_CODE = 1200;
  public static final String VERSION_NAME = "12.0";
}

package com.dalranex.enjoy4fun;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dalranex.playmods";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playmods";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.1";
}

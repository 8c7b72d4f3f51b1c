package com.syratra.tb_h5;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.staircase.wowcalc.tlkj";
  public static final String BUILD_TYPE = "debug";
  public static final String VERSION_NAME = "9.9.9.9";
  public static final int VERSION_CODE = 9999;
}

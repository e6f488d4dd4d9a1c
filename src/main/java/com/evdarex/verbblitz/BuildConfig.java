package com.evdarex.verbblitz;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evdarex.verbblitzrussian";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "russian";
  public static final int VERSION_CODE = 4;
  public static final String VERSION_NAME = "1.5.6";
}

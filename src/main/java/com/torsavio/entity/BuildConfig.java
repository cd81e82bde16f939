package com.torsavio.entity;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  @Deprecated
  public static final String APPLICATION_ID = "com.torsavio.entity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String AWS_URL_BASE_DEV = "https://api-dev.mobile-backend.example/";
  public static final String AYLA_URL_BASE_DEV = "https://ads-dev.mitenia.com/";
  public static final String TORSAVIO_PORTAL_URL_BASE_DEV = "https://staging.portal.example/";
  public static final String AWS_URL_BASE = "https://api.mobile-backend.example";
  public static final String AYLA_URL_BASE = "https://ads-field.mitenia.com/";
  public static final String LIBRARY_PACKAGE_NAME = "com.torsavio.entity";
  public static final String TORSAVIO_PORTAL_URL_BASE = "https://www.portal.example/";
}

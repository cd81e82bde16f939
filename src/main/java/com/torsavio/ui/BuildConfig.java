package com.torsavio.ui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.torsavio.ui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String LIBRARY_PACKAGE_NAME = "com.torsavio.ui";
  public static final String PARTNER_PORTAL = "https://www.vendor.example/";
  public static final String SERVICE_PLAN_LINK = "https://www.vendor.example/customer-care/";
  public static final String OFFERS_REBATES_LINK = "https://www.vendor.example/support/offers-and-rebates";
  public static final String REGISTRATION_LINK = "https://www.vendor.example/support";
  public static final String WARRANTY_LOOKUP_LINK = "https://www.vendor.example/support/warranty";
  public static final String FIND_DEALER_LINK = "https://www.vendor.example/find-dealer";
  public static final String WIFI_VIDEOS_MANUALS_LINK = "https://www.vendor.example/gas-water-heating/tankless/accessories/wi-fi";
  public static final String FLUSH_UNIT_LINK = "https://youtu.be/8-ts7XuvS48";
  public static final String MANUALS_TROUBLESHOOTING_GUIDE_LINK = "https://www.vendor-lms.example/v20_ext_resources.aspx?orgID=288";
  public static final String HOW_TO_VIDEOS = "https://www.youtube.com/playlist?list=PLtuJEua3pOADA0Cvndy2Eh1SrKGkwTadz";
  public static final String ONLINE_TRAINING_LINK = "https://www.trainingevents.vendor.example/";
  public static final String COMMERICAL_SIZING_CALCULATOR_LINK = "https://www.vendor.example/sizing-calculator";
  public static final String HEAT_LOAD_CALCULATOR_LINK = "https://heatload.vendor.example/";
  public static final String CONSUMER_DEMO = "https://invis.io/J2EI8SDY5#/266394223_log_In";
  public static final String DEALER_DEMO = "https://invis.io/4CEQU1PQF#/266975043_dealer_-_Main";
}

package com.torsavio.ayla;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.torsavio.ayla";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String APP_ID = "YOUR_APP_ID";
  public static final String APP_ID_DEV = "YOUR_APP_ID_DEV";
  public static final String APP_SECRET = "YOUR_APP_SECRET";
  public static final String APP_SECRET_DEV = "YOUR_APP_SECRET_DEV";
  public static final String CONSUMER_ALERT_TRIGGER_TEMPLATE_ID = "Rproduction-consumertriggeremail";
  public static final String CONSUMER_ALERT_TRIGGER_TEMPLATE_ID_DEV = "dev-consumertriggeremail";
  public static final String CONSUMER_CONFIRM_TEMPLATE_ID = "Rproduction-consumerconfirm";
  public static final String CONSUMER_CONFIRM_TEMPLATE_ID_DEV = "dev-consumerconfirm";
  public static final String CONSUMER_RESEND_CONFIRM_TEMPLATE_ID = "Rproduction-consumerresendconfirm";
  public static final String CONSUMER_RESEND_CONFIRM_TEMPLATE_ID_DEV = "dev-resendconsumerconfirm";
  public static final String CONSUMER_RESET_PASSWORD_TEMPLATE_ID = "Rproduction-consumerresetpassword";
  public static final String CONSUMER_RESET_PASSWORD_TEMPLATE_ID_DEV = "dev-resetconsumerpassword";
  public static final String DEALER_RESEND_CONFIRM_TEMPLATE_ID = "Rproduction-dealerresendconfirm";
  public static final String DEALER_RESEND_CONFIRM_TEMPLATE_ID_DEV = "dev-resendconfirm";
  public static final String DEALER_RESET_PASSWORD_TEMPLATE_ID = "Rproduction-dealerresetpassword";
  public static final String DEALER_RESET_PASSWORD_TEMPLATE_ID_DEV = "dev-resetpassword";
  public static final String LIBRARY_PACKAGE_NAME = "com.torsavio.ayla";
  public static final String SERVICE_TYPE = "field";
  public static final String SERVICE_TYPE_DEV = "development";
}

/*
 * Picks the field or development variant of each build constant the SDK setup and account emails
 * need, and builds the list of managed property keys. The first three getters take the service
 * type as an argument so AylaUtil can use them while it builds settings. The template getters
 * instead read the type stored in AylaUtil, so they follow whatever AylaUtil.initialize chose. In
 * every getter, Field picks the field constant and any other value falls to the development one.
 */
package com.torsavio.ayla;

import com.mitenia.aylasdk.AylaSystemSettings;
import com.torsavio.ayla.properties.TorsavioAboutInformationProperties;
import com.torsavio.ayla.properties.TorsavioMaintenanceMonitoringControlProperties;
import com.torsavio.ayla.properties.TorsavioSchedulingControlProperties;
import com.torsavio.ayla.properties.TorsavioSchedulingValueProperties;
import com.torsavio.ayla.properties.TorsavioWaterHeaterActionsProperties;
import com.torsavio.util.models.TorsavioMaintenanceModeValuesProperties;
import com.torsavio.util.util.ArrayUtils;

public class AylaPropsUtil {

    public static final int TIMEOUT_SECONDS_SERVICE = 30;
    /**
     * Derived as 30 * 1000 = 30000 ms; AylaUtil uses it as the SDK's default network timeout.
     */
    public static final int TIMEOUT_MILISECONDS_SERVICE = TIMEOUT_SECONDS_SERVICE * 1000;

    /**
     * Joins the keys of six property groups in argument order, once when the class loads.
     * DeviceDetailProvider hands out this same array for every device.
     */
    public static String[] AYALPROPS = ArrayUtils.addAll(
            TorsavioAboutInformationProperties.getKeys(),
            TorsavioMaintenanceModeValuesProperties.Companion.getKeys(),
            TorsavioMaintenanceMonitoringControlProperties.getKeys(),
            TorsavioSchedulingControlProperties.getKeys(),
            TorsavioSchedulingValueProperties.getKeys(),
            TorsavioWaterHeaterActionsProperties.getKeys()
    );

    /**
     * Only Field passes through unchanged; every other type becomes Development. A null argument
     * throws NullPointerException from the switch on the enum.
     */
    public static AylaSystemSettings.ServiceType getServiceType(AylaSystemSettings.ServiceType serviceType) {
        switch (serviceType) {
            case Field:
                return AylaSystemSettings.ServiceType.Field;
            default:
                return AylaSystemSettings.ServiceType.Development;
        }
    }

    /**
     * Called with the same argument as getServiceType and getAppSecret, so the ID, secret and type
     * in one settings object always match.
     */
    public static String getAppID(AylaSystemSettings.ServiceType serviceType) {
        switch (serviceType) {
            case Field:
                return BuildConfig.APP_ID;
            default:
                return BuildConfig.APP_ID_DEV;
        }
    }

    public static String getAppSecret(AylaSystemSettings.ServiceType serviceType) {
        switch (serviceType) {
            case Field:
                return BuildConfig.APP_SECRET;
            default:
                return BuildConfig.APP_SECRET_DEV;
        }
    }

    /**
     * Reads AylaUtil's stored type, so this gives the development template until initialize has
     * been called with Field.
     */
    public static String getConsumerConfirmTemplate() {
        switch (AylaUtil.getServiceType()) {
            case Field:
                return BuildConfig.CONSUMER_CONFIRM_TEMPLATE_ID;
            default:
                return BuildConfig.CONSUMER_CONFIRM_TEMPLATE_ID_DEV;
        }
    }

    public static String getDealerResetPasswordTemplate() {
        switch (AylaUtil.getServiceType()) {
            case Field:
                return BuildConfig.DEALER_RESET_PASSWORD_TEMPLATE_ID;
            default:
                return BuildConfig.DEALER_RESET_PASSWORD_TEMPLATE_ID_DEV;
        }
    }

    public static String getConsumerResetPasswordTemplate() {
        switch (AylaUtil.getServiceType()) {
            case Field:
                return BuildConfig.CONSUMER_RESET_PASSWORD_TEMPLATE_ID;
            default:
                return BuildConfig.CONSUMER_RESET_PASSWORD_TEMPLATE_ID_DEV;
        }
    }

    public static String getDealerResendConfirmTemplate() {
        switch (AylaUtil.getServiceType()) {
            case Field:
                return BuildConfig.DEALER_RESEND_CONFIRM_TEMPLATE_ID;
            default:
                return BuildConfig.DEALER_RESEND_CONFIRM_TEMPLATE_ID_DEV;
        }
    }

    public static String getConsumerResendConfirmTemplate() {
        switch (AylaUtil.getServiceType()) {
            case Field:
                return BuildConfig.CONSUMER_RESEND_CONFIRM_TEMPLATE_ID;
            default:
                return BuildConfig.CONSUMER_RESEND_CONFIRM_TEMPLATE_ID_DEV;
        }
    }

}

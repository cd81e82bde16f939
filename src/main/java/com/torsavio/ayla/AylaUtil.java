/*
 * Keeps the chosen service type in a static field and starts the SDK singleton with settings built
 * from it. The session manager is looked up under one fixed name, so initialize must run before
 * getSession or getAppServiceType mean anything for the live session.
 */
package com.torsavio.ayla;

import android.content.Context;

import com.mitenia.aylasdk.MiteNia;
import com.mitenia.aylasdk.AylaSessionManager;
import com.mitenia.aylasdk.AylaSystemSettings;
import com.torsavio.util.ServiceType;

public class AylaUtil {
    private static final String SESSION = "TorsavioUserSession";
    /**
     * Starts as Development and is only ever set to Field. A later initialize with another type
     * leaves an earlier Field choice in place.
     */
    private static AylaSystemSettings.ServiceType sServiceType = AylaSystemSettings.ServiceType.Development;

    public static void initialize(Context context, AylaSystemSettings.ServiceType serviceType) {
        if (serviceType == AylaSystemSettings.ServiceType.Field) sServiceType = AylaSystemSettings.ServiceType.Field;
        // Builds settings from the stored type rather than the argument, so a repeat call after
        // Field still configures Field.
        MiteNia.initialize(getSystemSettings(context, sServiceType));
    }

    /**
     * Fixes the USA location and the 30000 ms timeout. It attaches a new DeviceDetailProvider so
     * the SDK manages the combined key list.
     */
    private static AylaSystemSettings getSystemSettings(Context context, AylaSystemSettings.ServiceType serviceType){
        AylaSystemSettings systemSettings = new AylaSystemSettings();
        systemSettings.deviceDetailProvider = new DeviceDetailProvider();
        systemSettings.appId = AylaPropsUtil.getAppID(serviceType);
        systemSettings.appSecret = AylaPropsUtil.getAppSecret(serviceType);
        systemSettings.context = context;
        systemSettings.serviceLocation = AylaSystemSettings.ServiceLocation.USA;
        systemSettings.serviceType = AylaPropsUtil.getServiceType(serviceType);
        systemSettings.allowDSS = true;
        systemSettings.defaultNetworkTimeoutMs = AylaPropsUtil.TIMEOUT_MILISECONDS_SERVICE;

        return systemSettings;
    }

    /**
     * Looks the session up by the fixed name, so MiteNia must be initialized first.
     */
    public static AylaSessionManager getSession() {
        return MiteNia.sharedInstance().getSessionManager(SESSION);
    }

    public static AylaSystemSettings.ServiceType getServiceType() {
        return sServiceType;
    }

    /**
     * Maps the SDK enum onto the app's own ServiceType: Field gives Production and anything else
     * gives Development.
     */
    public static ServiceType getAppServiceType() {
        if (getServiceType() == AylaSystemSettings.ServiceType.Field) return ServiceType.Production;
        else return ServiceType.Development;
    }

    public static String getSessionId() {
        return SESSION;
    }
}

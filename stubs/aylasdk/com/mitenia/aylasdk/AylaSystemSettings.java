// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

import android.content.Context;

/**
 * What the app hands to MiteNia.initialize. The stand-in keeps the settings and talks to its
 * in-memory cloud whatever the service type or location.
 */
public class AylaSystemSettings {

    public enum ServiceType {
        Field,
        Development
    }

    public enum ServiceLocation {
        USA
    }

    public interface DeviceDetailProvider {
        String[] getManagedPropertyNames(AylaDevice device);
    }

    public DeviceDetailProvider deviceDetailProvider;
    public String appId;
    public String appSecret;
    public Context context;
    public ServiceLocation serviceLocation;
    public ServiceType serviceType;
    public boolean allowDSS;
    public int defaultNetworkTimeoutMs;
}

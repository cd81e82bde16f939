package com.torsavio.ayla.devices.device;

import com.mitenia.aylasdk.AylaProperty;
import com.torsavio.util.callback.ErrorMessage;

import java.util.List;

/**
 * Notifies listeners about changes to a device.
 */
public interface AylaPropertyRefresher {
    //for subscriptions
    void onPropertiesChanged(List<AylaProperty> properties);
    //for lan properties
    void onLanStateChanged(boolean lanEnabled);
    /**
     * Failures are reported as ErrorMessage values, in the same way as AylaDevicesRefresher.
     */
    void onError(ErrorMessage error);
}

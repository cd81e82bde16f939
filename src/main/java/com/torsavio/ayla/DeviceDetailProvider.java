/*
 * Tells the SDK to manage the same combined AylaPropsUtil key list for every device, whatever
 * device it is given.
 */
package com.torsavio.ayla;

import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaSystemSettings;

public class DeviceDetailProvider implements AylaSystemSettings.DeviceDetailProvider {
    @Override
    public String[] getManagedPropertyNames(AylaDevice device) {
        return AylaPropsUtil.AYALPROPS;
    }
}

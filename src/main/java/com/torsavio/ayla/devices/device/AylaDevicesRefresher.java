/*
 * Receives device-list change notifications and errors. AylaDevicesChangedDelegate passes null for
 * the list.
 */
package com.torsavio.ayla.devices.device;

import com.mitenia.aylasdk.AylaDevice;
import com.torsavio.util.callback.ErrorMessage;

import java.util.List;

public interface AylaDevicesRefresher {
    void onDevicesChanged(List<AylaDevice> devices);
    void onError(ErrorMessage error);
}

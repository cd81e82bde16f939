/*
 * Callbacks from device list rows back to the screen that hosts them.
 */
package com.mitenia.agilelink.consumer.devices.devicelist;

import com.mitenia.aylasdk.AylaDevice;

interface DeviceSelectionResultListener {
    void onSelectDevice(AylaDevice item);
    void unRegisterDevice(AylaDevice item);
}

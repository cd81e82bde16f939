/*
 * Passes the SDK's device-manager callbacks on to an AylaDevicesRefresher. Completed
 * initialization and list changes both become onDevicesChanged, failures and errors become onError
 * with the AylaError converted to JSON, and state transitions are ignored.
 */
package com.torsavio.ayla.devices.device;

import com.mitenia.aylasdk.AylaDeviceManager;
import com.mitenia.aylasdk.change.ListChange;
import com.mitenia.aylasdk.error.AylaError;
import com.torsavio.ayla.error.AylaErrorUtil;
import com.torsavio.util.callback.ErrorMessage;

import java.util.Map;

public class AylaDevicesChangedDelegate implements AylaDeviceManager.DeviceManagerListener {
    private final AylaDevicesRefresher refresher;

    public AylaDevicesChangedDelegate(AylaDevicesRefresher refresher){
        this.refresher = refresher;
    }

    @Override
    public void deviceManagerInitComplete(Map<String, AylaError> map) {
        // The init error map is dropped and null is passed instead of a list, so implementations
        // cannot rely on the argument.
        refresher.onDevicesChanged(null);
    }

    @Override
    public void deviceManagerInitFailure(AylaError aylaError, AylaDeviceManager.DeviceManagerState deviceManagerState) {
        refresher.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(aylaError)));
    }

    @Override
    public void deviceListChanged(ListChange listChange) {
        refresher.onDevicesChanged(null);
    }

    @Override
    public void deviceManagerStateChanged(AylaDeviceManager.DeviceManagerState oldState, AylaDeviceManager.DeviceManagerState newState) {

    }

    @Override
    public void deviceManagerError(AylaError aylaError) {
        refresher.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(aylaError)));
    }
}

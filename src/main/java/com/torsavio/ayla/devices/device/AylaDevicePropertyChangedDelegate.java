/*
 * Turns SDK device callbacks into calls on one AylaPropertyRefresher. Any change resends the
 * device's full property list, not just the changed part. Errors become an ErrorMessage carrying
 * AylaErrorUtil's JSON. LAN changes pass only the flag.
 */
package com.torsavio.ayla.devices.device;

import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.change.Change;
import com.mitenia.aylasdk.error.AylaError;
import com.torsavio.ayla.error.AylaErrorUtil;
import com.torsavio.util.callback.ErrorMessage;

public class AylaDevicePropertyChangedDelegate implements AylaDevice.DeviceChangeListener{
    private final AylaPropertyRefresher refresher;

    public AylaDevicePropertyChangedDelegate(AylaPropertyRefresher refresher){
        this.refresher = refresher;
    }

    @Override
    public void deviceChanged(AylaDevice aylaDevice, Change change) {
        this.refresher.onPropertiesChanged(aylaDevice.getProperties());
    }

    @Override
    public void deviceError(AylaDevice aylaDevice, AylaError aylaError) {
        this.refresher.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(aylaError)));
    }

    @Override
    public void deviceLanStateChanged(AylaDevice aylaDevice, boolean lanEnabled, AylaError aylaError) {
        // The aylaError that comes with a LAN state change is not forwarded.
        this.refresher.onLanStateChanged(lanEnabled);
    }
}

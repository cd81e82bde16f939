/*
 * Consumer-side usage presenter for one device. It decides which maintenance-mode values the
 * device supports, listens for property changes while subscribed, and forwards recognised values
 * and errors to the refresher. Subscribing adds the device listener, joins device manager updates
 * and starts maintenance mode. Unsubscribing removes both, and it stops maintenance mode if the
 * running flag is set. The running flag is shared by the start callback, control property changes
 * and unsubscribe, and it decides whether start or stop requests are sent.
 */
package com.mitenia.agilelink.shared.usage.consumer;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.mitenia.agilelink.shared.usage.interfaces.UsagePresenter;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaProperty;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.devices.device.AylaDevicePropertyChangedDelegate;
import com.torsavio.ayla.devices.device.AylaDevicesRefresher;
import com.torsavio.ayla.devices.device.AylaPropertyRefresher;
import com.torsavio.ayla.devices.properties.AylaPropertyUtil;
import com.torsavio.ayla.devices.properties.TorsavioMaintenanceModeUtil;
import com.torsavio.ayla.properties.TorsavioMaintenanceModelValuesPropertiesExtensionKt;
import com.torsavio.ayla.properties.TorsavioMaintenanceMonitoringControlProperties;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.models.TorsavioMaintenanceModeValuesProperties;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class ConsumerUsagePresenter extends UsagePresenter implements AylaPropertyRefresher, AylaDevicesRefresher {

    private final AylaDevice device;
    /**
     * The same delegate instance is added and later removed, so removeListener gets the object
     * that addListener registered.
     */
    private AylaDevicePropertyChangedDelegate devicePropertyChangedListener = new AylaDevicePropertyChangedDelegate(this);
    private boolean maintenanceModeRunning;

    public ConsumerUsagePresenter(@NonNull AylaDevice device) {
        this.device = device;

        final List<String> supportedCodes = TorsavioMaintenanceModeUtil.getSupportedCodes(device);

        // A device with no supported code list gets an empty map. getSupportedProperties then
        // returns an empty collection, and the fragment shows its no-properties message.
        if (null == supportedCodes) {
            acceptedProperties = new LinkedHashMap<>();
        } else {
            acceptedProperties = TorsavioMaintenanceModeValuesProperties.Companion.getSupportedCodes(supportedCodes);
        }
    }

    /**
     * Subscribes this presenter to the device's properties as well as properties for all devices
     * through the AylaDeviceManager
     */
    @Override
    public void subscribeToDeviceProperties() {
        device.addListener(devicePropertyChangedListener);
        AylaDeviceManagerUtil.subscribeToDevices(this);
        // Maintenance mode is started last, and the request is skipped if the flag already says
        // running.
        startMaintenanceMode();
    }

    /**
     * Unsubscribes this Object from the Device's properties as well as the DeviceManager
     */
    @Override
    public void unSubscribeToDeviceProperties() {
        device.removeListener(devicePropertyChangedListener);
        AylaDeviceManagerUtil.unsubscribeFromDevices(this);
        // A stop request is sent only while the flag says running, and the flag is cleared so the
        // next subscribe starts maintenance mode again. Its errors reach the refresher.
        if (maintenanceModeRunning) {
            maintenanceModeRunning = false;
            TorsavioMaintenanceModeUtil.stopMaintenanceMode(new ApiResult<AylaProperty>() {
                @Override
                public void onError(@NonNull ErrorMessage errorMessage) {
                    ConsumerUsagePresenter.this.onError(errorMessage);
                }

                @Override
                public void onAlways() {

                }

                @Override
                public void onResult(AylaProperty aylaProperty) {

                }
            });
        }
    }

    @Override
    public Collection<TorsavioMaintenanceModeValuesProperties> getSupportedProperties() {
        return acceptedProperties.values();
    }

    public void startMaintenanceMode() {
        // The flag is set from the returned property value, converted to a boolean, rather than
        // simply on a successful response.
        if (!maintenanceModeRunning) {
            TorsavioMaintenanceModeUtil.startMaintenanceMode(device, new ApiResult<AylaProperty>() {

                @Override
                public void onAlways() {

                }

                @Override
                public void onResult(AylaProperty aylaProperty) {
                    setMaintenanceModeRunning(AylaPropertyUtil.convertBool(aylaProperty.getValue()));
                }

                @Override
                public void onError(@NonNull ErrorMessage message) {
                    ConsumerUsagePresenter.this.onError(message);
                }
            });
        }
    }

    @VisibleForTesting
    public void setMaintenanceModeRunning(boolean running) {
        maintenanceModeRunning = running;
    }

    /**
     * Names found in acceptedProperties, other than NONE, pass their int value to the refresher.
     * Otherwise, the MMP control property sets the running flag, where 1 means running and any
     * other value means stopped. Next-gen calorie and water exceptions report totals from
     * TorsavioMaintenanceModeUtil, and all other properties are ignored.
     */
    public void onPropertiesChanged(List<AylaProperty> properties) {
        for (AylaProperty property : properties) {
            // Properties are looked up by name. An unknown name gives null and falls to the else
            // branch, and so does NONE.
            TorsavioMaintenanceModeValuesProperties valueProperty = acceptedProperties.get(property.getName());
            if (null != valueProperty && valueProperty != TorsavioMaintenanceModeValuesProperties.NONE) {
                // For example, a mapped property whose value converts to 42 sends that property
                // and 42 to the refresher.
                int value = AylaPropertyUtil.convertInt(property.getValue());
                refresher.updateMonitoringValue(valueProperty, value);
            } else {
                if (property.getName().equals(TorsavioMaintenanceMonitoringControlProperties.MAINT_MONITOR_MMP.getKey())) {
                    int running = AylaPropertyUtil.convertInt(property.getValue());
                    // For example, a control value of 1 sets running, while 0 or 2 clears it, so
                    // the next unsubscribe sends no stop request.
                    setMaintenanceModeRunning(1 == running);
                } else if (TorsavioMaintenanceModelValuesPropertiesExtensionKt.isNextGenCalorieException(TorsavioMaintenanceModeValuesProperties.Companion, property)) {
                    // The total comes from the utility, not from this property's own value.
                    final int total = TorsavioMaintenanceModeUtil.getNextGenCalories();
                    refresher.updateMonitoringValue(TorsavioMaintenanceModeValuesProperties.TOTAL_CALORIE_ALL, total);
                } else if (TorsavioMaintenanceModelValuesPropertiesExtensionKt.isNextGenWaterException(TorsavioMaintenanceModeValuesProperties.Companion, property)) {
                    final int total = TorsavioMaintenanceModeUtil.getNextGenWater();
                    refresher.updateMonitoringValue(TorsavioMaintenanceModeValuesProperties.TOTAL_WATER_ALL, total);
                }
            }
        }
    }

    /**
     * Errors from the start and stop requests arrive here and depend on the refresher having been
     * set.
     */
    @Override
    public void onError(@NonNull ErrorMessage message) {
        refresher.onError(message);
    }

    /**
     * Device list and LAN changes need no action in this presenter.
     */
    @Override
    public void onDevicesChanged(List<AylaDevice> deviceList) {

    }

    @Override
    public void onLanStateChanged(boolean lanEnabled) {

    }
}

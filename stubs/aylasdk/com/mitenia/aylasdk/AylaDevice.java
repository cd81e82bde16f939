// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.mitenia.aylasdk.change.Change;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A device of the cloud. Each stand-in heater is one AylaDevice object, shared by every device
 * manager and by StandInCloud; its properties hold the heater's state. Subclasses (the app's
 * TorsavioDevice, AylaSetupDevice) set dsn and registrationType (the stringValue() of a
 * RegistrationType) themselves.
 */
public class AylaDevice {

    public enum ConnectionStatus {
        Online("Online"),
        Offline("Offline");

        private final String stringValue;

        ConnectionStatus(String stringValue) {
            this.stringValue = stringValue;
        }

        public String getStringValue() {
            return stringValue;
        }
    }

    public enum RegistrationType {
        ButtonPush("Button-Push"),
        APMode("AP-Mode");

        private final String stringValue;

        RegistrationType(String stringValue) {
            this.stringValue = stringValue;
        }

        public String stringValue() {
            return stringValue;
        }
    }

    public interface DeviceChangeListener {
        void deviceChanged(AylaDevice device, Change change);

        void deviceError(AylaDevice device, AylaError error);

        void deviceLanStateChanged(AylaDevice device, boolean lanEnabled, AylaError error);
    }

    protected String dsn;
    protected String registrationType;
    String productName;
    String lanIp;
    volatile ConnectionStatus connectionStatus = ConnectionStatus.Offline;
    /**
     * Filled once when a heater is made; only the values change after that.
     */
    final Map<String, AylaProperty> properties = new LinkedHashMap<>();
    private final List<DeviceChangeListener> listeners = new ArrayList<>();
    private AylaDeviceManager deviceManager;
    private boolean lanModePermitted;

    public AylaDevice() {
    }

    public String getDsn() {
        return dsn;
    }

    public String getFriendlyName() {
        return productName;
    }

    public String getLanIp() {
        return lanIp;
    }

    public ConnectionStatus getConnectionStatus() {
        return connectionStatus;
    }

    /**
     * The type whose stringValue() is stored in registrationType; null when none or unknown.
     */
    public RegistrationType getRegistrationType() {
        for (RegistrationType type : RegistrationType.values()) {
            if (type.stringValue().equals(registrationType)) {
                return type;
            }
        }
        return null;
    }

    public List<AylaProperty> getProperties() {
        return new ArrayList<>(properties.values());
    }

    public AylaProperty getProperty(String name) {
        return properties.get(name);
    }

    /**
     * Answers the named properties the device has (all of them for null), in the order asked.
     */
    public void fetchProperties(final String[] names, Response.Listener<AylaProperty[]> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaProperty[]>() {
            @Override
            public AylaProperty[] run() {
                if (names == null) {
                    return properties.values().toArray(new AylaProperty[0]);
                }
                List<AylaProperty> found = new ArrayList<>();
                for (String name : names) {
                    AylaProperty property = properties.get(name);
                    if (property != null) {
                        found.add(property);
                    }
                }
                return found.toArray(new AylaProperty[0]);
            }
        }, listener, errorListener);
    }

    public void addListener(DeviceChangeListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void removeListener(DeviceChangeListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * Removes the device from the signed-in owner's account.
     */
    public void unregister(Response.Listener<AylaAPIRequest.EmptyResponse> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaAPIRequest.EmptyResponse>() {
            @Override
            public AylaAPIRequest.EmptyResponse run() throws AylaError {
                StandInCloud.get().unregister(AylaDevice.this);
                return new AylaAPIRequest.EmptyResponse();
            }
        }, listener, errorListener);
    }

    /**
     * Renames the device; getFriendlyName() answers the new name.
     */
    public void updateProductName(final String name, Response.Listener<AylaAPIRequest.EmptyResponse> listener, ErrorListener errorListener) {
        StandInCloud.answer(new StandInCloud.Op<AylaAPIRequest.EmptyResponse>() {
            @Override
            public AylaAPIRequest.EmptyResponse run() throws AylaError {
                StandInCloud.get().rename(AylaDevice.this, name);
                return new AylaAPIRequest.EmptyResponse();
            }
        }, listener, errorListener);
    }

    public AylaDeviceManager getDeviceManager() {
        return deviceManager;
    }

    public void setDeviceManager(AylaDeviceManager deviceManager) {
        this.deviceManager = deviceManager;
    }

    public void setLanModePermitted(boolean lanModePermitted) {
        this.lanModePermitted = lanModePermitted;
    }

    /**
     * Tells the listeners, on the main looper, that a property of this device changed.
     */
    void postPropertyChange() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                tellPropertyChange();
            }
        });
    }

    void tellPropertyChange() {
        List<DeviceChangeListener> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners);
        }
        for (DeviceChangeListener listener : current) {
            // A listener removed by an earlier one in this round is not called.
            synchronized (listeners) {
                if (!listeners.contains(listener)) continue;
            }
            listener.deviceChanged(this, new Change(Change.ChangeType.Property));
        }
    }
}

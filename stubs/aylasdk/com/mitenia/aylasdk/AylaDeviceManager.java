// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.mitenia.aylasdk.change.ListChange;
import com.mitenia.aylasdk.error.AuthError;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.mitenia.aylasdk.setup.AylaRegistration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The devices of a session's account. Its listeners hear, on the main looper, that the manager is
 * ready (once each, after addListener) and that the device list changed (after fetchDevices, a
 * registration or an unregistration).
 */
public class AylaDeviceManager {

    public enum DeviceManagerState {
        Ready,
        Shutdown
    }

    public interface DeviceManagerListener {
        void deviceManagerInitComplete(Map<String, AylaError> deviceFailures);

        void deviceManagerInitFailure(AylaError error, DeviceManagerState failureState);

        void deviceListChanged(ListChange change);

        void deviceManagerStateChanged(DeviceManagerState oldState, DeviceManagerState newState);

        void deviceManagerError(AylaError error);
    }

    final AylaSessionManager sessionManager;
    private final List<DeviceManagerListener> listeners = new ArrayList<>();
    private AylaRegistration registration;

    AylaDeviceManager(AylaSessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    public void addListener(final DeviceManagerListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!hasListener(listener)) return;
                if (StandInCloud.get().isLive(sessionManager)) {
                    listener.deviceManagerInitComplete(new HashMap<String, AylaError>());
                } else {
                    listener.deviceManagerInitFailure(new AuthError("The session has ended"), DeviceManagerState.Shutdown);
                }
            }
        });
    }

    public void removeListener(DeviceManagerListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * The account's devices now, in the order they joined it; empty once the session has ended.
     */
    public List<AylaDevice> getDevices() {
        return StandInCloud.get().devicesOf(sessionManager);
    }

    public void fetchDevices() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                tellListChanged();
            }
        });
    }

    public AylaRegistration getAylaRegistration() {
        if (registration == null) {
            registration = new AylaRegistration(this);
        }
        return registration;
    }

    /**
     * Writes all values or none: every request needs a property of an online device and a value
     * that fits its base type. The values are held before the listener is called; each device's
     * listeners hear of each changed property after that.
     */
    public void createDatapointBatch(final AylaDatapointBatchRequest[] requests,
                                     final Response.Listener<AylaDatapointBatchResponse[]> listener,
                                     final ErrorListener errorListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object[] stored = new Object[requests.length];
                try {
                    if (!StandInCloud.get().isLive(sessionManager)) {
                        throw new AuthError("The session has ended");
                    }
                    for (int i = 0; i < requests.length; i++) {
                        AylaProperty property = requests[i].property;
                        if (property == null) {
                            throw new AylaError(AylaError.ErrorType.InvalidArgument, "A batch request has no property");
                        }
                        property.checkWritable();
                        stored[i] = property.accept(requests[i].value);
                    }
                } catch (AylaError error) {
                    errorListener.onErrorResponse(error);
                    return;
                }
                AylaDatapointBatchResponse[] responses = new AylaDatapointBatchResponse[requests.length];
                for (int i = 0; i < requests.length; i++) {
                    AylaProperty property = requests[i].property;
                    property.value = stored[i];
                    responses[i] = new AylaDatapointBatchResponse(property.device.getDsn(), property.getName(),
                            new AylaDatapoint<>(stored[i]));
                }
                listener.onResponse(responses);
                for (AylaDatapointBatchRequest request : requests) {
                    request.property.device.tellPropertyChange();
                }
            }
        });
    }

    private boolean hasListener(DeviceManagerListener listener) {
        synchronized (listeners) {
            return listeners.contains(listener);
        }
    }

    void tellListChanged() {
        List<DeviceManagerListener> current;
        synchronized (listeners) {
            current = new ArrayList<>(listeners);
        }
        for (DeviceManagerListener listener : current) {
            if (hasListener(listener)) {
                listener.deviceListChanged(new ListChange());
            }
        }
    }
}

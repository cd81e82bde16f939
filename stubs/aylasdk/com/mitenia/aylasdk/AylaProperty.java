// Stand-in for the vendor IoT SDK (com.mitenia.aylasdk), not the vendor's code: written from the app's callers.
package com.mitenia.aylasdk;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;

import java.util.Map;

/**
 * A property of a stand-in heater. Base types: "boolean" (held as Integer 0 or 1), "integer"
 * (Integer), "decimal" (Double) and "string" (String). The value is null until the first
 * datapoint.
 */
public class AylaProperty<T> {
    final AylaDevice device;
    private final String name;
    private final String baseType;
    volatile Object value;

    AylaProperty(AylaDevice device, String name, String baseType, Object value) {
        this.device = device;
        this.name = name;
        this.baseType = baseType;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return (T) value;
    }

    public String getBaseType() {
        return baseType;
    }

    /**
     * Writes a value: the property holds it before the listener is called, and the device's
     * listeners hear of the change after that. The heater must be online and the value must fit
     * the base type.
     */
    public void createDatapoint(final T value, Map<String, String> metadata,
                                final Response.Listener<AylaDatapoint<T>> listener, final ErrorListener errorListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                Object stored;
                try {
                    checkWritable();
                    stored = accept(value);
                } catch (AylaError error) {
                    errorListener.onErrorResponse(error);
                    return;
                }
                AylaProperty.this.value = stored;
                // The heater reports maintenance mode (WH1_INF_UNT_MMP) as the app sets collection.
                if (name.equals("WH1_MNT_CLT_VAL") && device.getProperty("WH1_INF_UNT_MMP") != null) {
                    device.getProperty("WH1_INF_UNT_MMP").value = stored;
                }
                listener.onResponse(new AylaDatapoint<>((T) stored));
                device.tellPropertyChange();
            }
        });
    }

    void checkWritable() throws AylaError {
        if (device.connectionStatus != AylaDevice.ConnectionStatus.Online) {
            throw new AylaError(AylaError.ErrorType.Precondition, "The device " + device.dsn + " is offline");
        }
    }

    /**
     * The value as this property stores it, or an error when it does not fit the base type.
     * Numbers are taken in any Java type (JSON gives doubles) when they fit: whole numbers for
     * "integer", 0 or 1 (or a Boolean) for "boolean".
     */
    Object accept(Object value) throws AylaError {
        switch (baseType) {
            case "boolean":
                if (value instanceof Boolean) return ((Boolean) value) ? 1 : 0;
                if (isWhole(value) && (((Number) value).intValue() == 0 || ((Number) value).intValue() == 1)) {
                    return ((Number) value).intValue();
                }
                break;
            case "integer":
                if (isWhole(value)) return ((Number) value).intValue();
                break;
            case "decimal":
                if (value instanceof Number) return ((Number) value).doubleValue();
                break;
            case "string":
                if (value instanceof String) return value;
                break;
        }
        throw new AylaError(AylaError.ErrorType.InvalidArgument,
                "Invalid value " + value + " for " + baseType + " property " + name);
    }

    private static boolean isWhole(Object value) {
        if (!(value instanceof Number)) return false;
        double number = ((Number) value).doubleValue();
        return number == Math.rint(number) && Math.abs(number) <= Integer.MAX_VALUE;
    }
}

/*
 * Static helpers that read and write single water-heater properties by key through
 * AylaPropertyUtil, plus a rename of the device returned by AylaDeviceManagerUtil. Each getter
 * turns a missing value (null from getProperty) into a fixed default. Each setter passes its value
 * and the caller's ApiResult straight to setPropertyDatapoint, so the outcome is reported only
 * through that callback.
 */
package com.torsavio.ayla.devices.properties;

import com.android.volley.Response;
import com.mitenia.aylasdk.AylaAPIRequest;
import com.mitenia.aylasdk.AylaProperty;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;

import static com.torsavio.ayla.properties.TorsavioWaterHeaterActionsProperties.ERROR_CODES;
import static com.torsavio.ayla.properties.TorsavioWaterHeaterActionsProperties.ERROR_CODE_WARNING;
import static com.torsavio.ayla.properties.TorsavioWaterHeaterActionsProperties.POWER_STATUS;
import static com.torsavio.ayla.properties.TorsavioWaterHeaterActionsProperties.PRIORITY_MODE;
import static com.torsavio.ayla.properties.TorsavioWaterHeaterActionsProperties.RECIRCULATE_CAPABLE;
import static com.torsavio.ayla.properties.TorsavioWaterHeaterActionsProperties.RECIRCULATE_MODE;
import static com.torsavio.ayla.properties.TorsavioWaterHeaterActionsProperties.RECIRCULATE_MODE_INT;
import static com.torsavio.ayla.properties.TorsavioWaterHeaterActionsProperties.TEMPERATURE;

public class TorsavioWaterHeaterPropertyUtil {

    private static final String LOG_TAG = TorsavioWaterHeaterPropertyUtil.class.getSimpleName();

    /**
     * Writes to RECIRCULATE_MODE, the same key isRecirculateOn reads;
     * setRecirculateModeOnTimeframe writes to a separate integer key, RECIRCULATE_MODE_INT.
     */
    public static void setRecirculateModeOn(boolean recirculateModeOn, final ApiResult<AylaProperty> result) {
        AylaPropertyUtil.setPropertyDatapoint(RECIRCULATE_MODE, recirculateModeOn, result);
    }

    public static boolean isRecirculateOn() {
        // Assumes the stored value is a Boolean. Any other type throws ClassCastException.
        Boolean recirculateModeOn = AylaPropertyUtil.getProperty(RECIRCULATE_MODE);

        // A missing value reads as off.
        return recirculateModeOn != null ? recirculateModeOn : false;
    }

    public static void setRecirculateModeOnTimeframe(int value, final ApiResult<AylaProperty> result) {
        AylaPropertyUtil.setPropertyDatapoint(RECIRCULATE_MODE_INT, value, result);
    }

    public static boolean isRecirculateCapable() {
        Boolean isRecirculateCapable = AylaPropertyUtil.getProperty(RECIRCULATE_CAPABLE);

        // Unlike the other boolean getters, a missing value defaults to true, so a device that has
        // not reported this property is treated as capable.
        return isRecirculateCapable != null ? isRecirculateCapable : true;
    }

    public static boolean isPowerOn() {
        Boolean isPowerOn = AylaPropertyUtil.getProperty(POWER_STATUS);

        return isPowerOn != null ? isPowerOn : false;
    }

    public static void setPowerOnOff(boolean on, ApiResult<AylaProperty> result) {
        AylaPropertyUtil.setPropertyDatapoint(POWER_STATUS, on, result);
    }

    public static boolean isPriorityModeOn() {
        Boolean isPriority = AylaPropertyUtil.getProperty(PRIORITY_MODE);

        return isPriority != null ? isPriority : false;
    }

    public static void setPriorityModeOn(boolean on, ApiResult<AylaProperty> result) {
        AylaPropertyUtil.setPropertyDatapoint(PRIORITY_MODE, on, result);
    }

    public static int getTempature() {
        Integer temp = AylaPropertyUtil.getProperty(TEMPERATURE);

        // A missing temperature returns 0, so callers cannot tell an unreported value from a real
        // reading of 0.
        return temp != null ? temp : 0;
    }

    public static void setTempature(int temp, ApiResult<AylaProperty> result) {
        AylaPropertyUtil.setPropertyDatapoint(TEMPERATURE, temp, result);
    }

    public static String getErrorWarnings() {
        String warnings = AylaPropertyUtil.getProperty(ERROR_CODE_WARNING);

        // Null becomes an empty string and surrounding whitespace is trimmed, so callers can test
        // with isEmpty() instead of checking for null.
        return warnings != null ? warnings.trim() : "";
    }

    public static String getErrorCodes() {
        String errorCodes = AylaPropertyUtil.getProperty(ERROR_CODES);

        // Same null-to-empty and trim handling as getErrorWarnings.
        return errorCodes != null ? errorCodes.trim() : "";
    }

    /**
     * Renames the current device. Both listeners call onAlways before the outcome callback, and
     * success passes null because the response body is empty.
     */
    public static void setDeviceName(String name, final ApiResult apiResult) {
        AylaDeviceManagerUtil.getDevice().updateProductName(name, new Response.Listener<AylaAPIRequest.EmptyResponse>() {
                    @Override
                    public void onResponse(AylaAPIRequest.EmptyResponse emptyResponse) {
                        apiResult.onAlways();
                        apiResult.onResult(null);
                    }
                },
                new ErrorListener() {
                    @Override
                    public void onErrorResponse(AylaError error) {
                        apiResult.onAlways();
                        // Only the AylaError's message text is passed on, wrapped in an
                        // ErrorMessage.
                        apiResult.onError(new ErrorMessage(error.getMessage()));
                    }
                });


    }
}

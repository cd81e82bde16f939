/*
 * Reads and writes datapoints on device properties, by default on the device held by
 * AylaDeviceManagerUtil. Writes go through setPropertyDatapoint, which picks an integer or string
 * write from the EditableProperty's declared type and sends booleans as 0 or 1; batch writes go to
 * the device manager in one request. Each asynchronous path reports back through ApiResult by
 * calling onAlways and then either onResult or onError. Reads call device.getProperty and return
 * its value directly with no callback, and the convert helpers turn raw values into typed ones
 * with fallbacks.
 */
package com.torsavio.ayla.devices.properties;

import android.util.Log;

import com.android.volley.Response;
import com.mitenia.aylasdk.AylaDatapoint;
import com.mitenia.aylasdk.AylaDatapointBatchRequest;
import com.mitenia.aylasdk.AylaDatapointBatchResponse;
import com.mitenia.aylasdk.AylaDevice;
import com.mitenia.aylasdk.AylaProperty;
import com.mitenia.aylasdk.error.AylaError;
import com.mitenia.aylasdk.error.ErrorListener;
import com.torsavio.ayla.devices.device.AylaDeviceManagerUtil;
import com.torsavio.ayla.error.AylaErrorUtil;
import com.torsavio.util.callback.ApiResult;
import com.torsavio.util.callback.ErrorMessage;
import com.torsavio.util.models.EditableProperty;
import com.torsavio.util.models.Property;

import java.util.ArrayList;
import java.util.HashMap;

public class AylaPropertyUtil {
    private static final String LOG_TAG = AylaPropertyUtil.class.getSimpleName();

    /**
     * Fetches the named properties from the device. The null checks guard only the SDK callbacks:
     * with no current device, result is used directly and must not be null.
     */
    public static void fetchProperties(String[] propertyNames, final ApiResult<AylaProperty[]> result){
        AylaDevice device  = AylaDeviceManagerUtil.getDevice();
        if(device !=null) {
            device.fetchProperties(propertyNames, new Response.Listener<AylaProperty[]>() {
                @Override
                public void onResponse(AylaProperty[] response) {
                    if(result!=null){
                        result.onAlways();
                        result.onResult(response);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(AylaError error) {
                    if(result!=null){
                        result.onAlways();
                        // AylaErrorUtil turns the SDK error into JSON text, which is wrapped in an
                        // ErrorMessage.
                        result.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(error)));
                    }
                }
            });
        }else{
            result.onAlways();
            result.onError(new ErrorMessage("No"));
        }
    }

    /**
     * Writes to the current device; when there is none, result receives onError with the message
     * Unknown and must be non-null.
     */
    public static void setPropertyDatapoint(EditableProperty prop,Object value, final ApiResult<AylaProperty> result){
        AylaDevice device  = AylaDeviceManagerUtil.getDevice();
        if(device !=null) {
            setPropertyDatapoint(device,prop,value,result);
        }
        else{
            result.onAlways();
            result.onError(new ErrorMessage("Unknown"));
        }
    }
    /**
     * Picks the write from property.getType(). Boolean: true becomes 1, while false or null become
     * 0. Integer: value is unboxed and must be a non-null Integer. String: value.toString() is
     * sent, so value must be non-null. Any other type reports Unknown through result without
     * touching the device.
     */
    public static void setPropertyDatapoint(AylaDevice device,EditableProperty property,Object value, final ApiResult<AylaProperty> result){
        String key = property.getKey();
        if(property.getType().equals(Boolean.class)){
            int intValue = 0;
            if(value!=null && (Boolean)value){
                intValue = 1;
            }
            if(key!=null && key.equals(TorsavioWaterHeaterPropertyConst.TORSAVIO_PROPERTY_POWER_STATUS))
                Log.d("AYLA", "setPropertyDatapoint: "+intValue);
            setIntegerPropertyDatapoint(device,key,intValue,result);
        }else if(property.getType().equals(Integer.class)){
            setIntegerPropertyDatapoint(device,key,(int)value,result);
        }else if(property.getType().equals(String.class)){
            setStringPropertyDatapoint(device,key,value.toString(),result);
        }
        else{
            result.onAlways();
            result.onError(new ErrorMessage("Unknown"));
        }
    }

    /**
     * Builds one batch request for each entry whose key is non-null, pairing the mapped value with
     * the device's property for that key, and sends them together through the device manager.
     * Entries with a null key are skipped without notice, and an empty map still sends an empty
     * batch.
     */
    public static void setPropertyDatapointBatch(HashMap<EditableProperty,Object> editableProperties, final ApiResult<AylaDatapointBatchResponse[]> result){
        AylaDevice device  = AylaDeviceManagerUtil.getDevice();
        if(device !=null) {
            ArrayList<AylaDatapointBatchRequest> requests = new ArrayList<>();
            for(EditableProperty p: editableProperties.keySet()) {
                if (p.getKey() != null) {
                    AylaProperty prop = device.getProperty(p.getKey());
                    requests.add(new AylaDatapointBatchRequest(editableProperties.get(p),prop));
                }
            }
            // toArray fills this pre-sized array in place.
            AylaDatapointBatchRequest[] requestsArray = new AylaDatapointBatchRequest[requests.size()];
            requests.toArray(requestsArray);

            AylaDeviceManagerUtil.getDeviceManager().createDatapointBatch(requestsArray, new Response.Listener<AylaDatapointBatchResponse[]>() {
                @Override
                public void onResponse(AylaDatapointBatchResponse[] response) {
                    if (result != null) {
                        result.onAlways();
                        result.onResult(response);
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(AylaError error) {
                    if (result != null) {
                        result.onAlways();
                        result.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(error)));
                    }
                }
            });
        }else{
            result.onAlways();
            result.onError(new ErrorMessage("No"));
        }
    }

    /**
     * Reads from the current device, or returns null when there is none. The result type T comes
     * from the caller's assignment and is cast unchecked, so assigning to a mismatched type throws
     * ClassCastException at the call site.
     */
    public static <T>T getProperty(Property prop){
        if(AylaDeviceManagerUtil.getDevice()!=null)
            return getProperty(AylaDeviceManagerUtil.getDevice(),prop);
        return null;
    }

    public static <T>T getProperty(AylaDevice device,Property prop){
        if(device !=null) {
            AylaProperty property = device.getProperty(prop.getKey());
            if (property != null && property.getValue() != null) {
                // Boolean properties hold an integer value; 1 maps to true and any other number to
                // false, so 0 gives false.
                if (property.getBaseType().equalsIgnoreCase("boolean"))
                    return (T) new Boolean((int)property.getValue() == 1);

                // Other base types return the raw value unchanged.
                return (T) property.getValue();
            }
        }
        // A null device, an unknown key or a null value all give null.
        return null;
    }

    /**
     * Creates an integer datapoint on the property named key. On success it passes the same
     * AylaProperty object to onResult, not the returned datapoint. A missing device or property
     * reports No, and those branches use result without a null check.
     */
    public static void setIntegerPropertyDatapoint(AylaDevice device,String key, final int value, final ApiResult<AylaProperty> result){
        if(device !=null) {
            final AylaProperty property = device.getProperty(key);
            if(property!=null)
                property.createDatapoint(value, null, new Response.Listener<AylaDatapoint<Integer>>() {
                    @Override
                    public void onResponse(AylaDatapoint<Integer> response) {
                        if (result != null) {
                            result.onAlways();
                            result.onResult(property);
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(AylaError error) {
                        if (result != null) {
                            result.onAlways();
                            result.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(error)));
                        }
                    }
                });
            else{
                result.onAlways();
                result.onError(new ErrorMessage("No"));
            }
        }else{
            result.onAlways();
            result.onError(new ErrorMessage("No"));
        }
    }

    /**
     * String counterpart of setIntegerPropertyDatapoint, with the same callback order and failure
     * messages.
     */
    public static void setStringPropertyDatapoint(AylaDevice device,String key, final String value, final ApiResult<AylaProperty> result){
        if(device !=null) {
            final AylaProperty property = device.getProperty(key);
            if(property!=null)
                property.createDatapoint(value, null, new Response.Listener<AylaDatapoint<String>>() {
                    @Override
                    public void onResponse(AylaDatapoint<String> response) {
                        if (result != null) {
                            result.onAlways();
                            result.onResult(property);
                        }
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(AylaError error) {
                        if (result != null) {
                            result.onAlways();
                            result.onError(new ErrorMessage(AylaErrorUtil.aylaErrorToJSON(error)));
                        }
                    }
                });
            else{
                result.onAlways();
                result.onError(new ErrorMessage("No"));
            }
        }else{
            result.onAlways();
            result.onError(new ErrorMessage("No"));
        }
    }

    /**
     * True only for an Integer equal to 1; any other number, a Boolean or null gives false.
     */
    public static boolean convertBool(Object value){
        if(value instanceof Integer) {
            int intVal = (Integer) value;
            return (intVal == 1);
        }
        return false;

    }

    /**
     * Integers pass through and Doubles are truncated toward zero, so 2.9 gives 2; anything else,
     * including null, gives 0.
     */
    public static int convertInt(Object value){
        if(value instanceof Integer)
            return (Integer) value;
        else if(value instanceof Double)
            return ((Double) value).intValue();
        return 0;
    }

    /**
     * Trims Strings, so " abc " gives abc; non-strings and null give null.
     */
    public static String convertString(Object value){
        if(value instanceof String){
            return ((String)value).trim();
        }
        return null;
    }
}

/*
 * Gson unwraps a device envelope through this class. getDevice returns the object under the
 * "device" key, or null when the key is absent.
 */
package com.torsavio.entity.rbac.model;

import com.google.gson.annotations.SerializedName;

public class AylaDeviceObjectWrapper
{
    public AylaDeviceWrapper getDevice()
    {
        return device;
    }

    @SerializedName("device")
    protected AylaDeviceWrapper device;
}

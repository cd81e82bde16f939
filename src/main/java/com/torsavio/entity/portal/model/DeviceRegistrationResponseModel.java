/*
 * Gson maps a response body that carries one flag, read from the JSON key "warrantyRegistered".
 * The field is a Boolean wrapper, so when the key is absent or null the getter returns null rather
 * than false.
 */
package com.torsavio.entity.portal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceRegistrationResponseModel
{

    @SerializedName("warrantyRegistered")
    @Expose
    private Boolean warrantyRegistered;

    public DeviceRegistrationResponseModel()
    {
    }

    public Boolean getWarrantyRegistered()
    {
        return warrantyRegistered;
    }

    public void setWarrantyRegistered(Boolean warrantyRegistered)
    {
        this.warrantyRegistered = warrantyRegistered;
    }

}

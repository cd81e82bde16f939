/*
 * Gson maps warranty data onto this model: model name and number, two nullable registration flags,
 * an array of DeviceRegistrationModel entries, and text fields for description, serial and install
 * date. getHeaterModels/setHeaterModels and getModels/setModels read and write the same models
 * field. A change made through either pair is therefore seen by the other. The Boolean fields stay
 * null when their keys are absent.
 */
package com.torsavio.entity.portal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WarrantyModel
{

    @SerializedName("modelName")
    @Expose
    private String modelName;
    @SerializedName("modelNumber")
    @Expose
    private String modelNumber;
    @SerializedName("registered")
    @Expose
    private Boolean registered;
    @SerializedName("dsnRegistered")
    @Expose
    private Boolean dsnRegistered;
    /**
     * The array starts as null and stays null when the "models" key is absent, so check it before
     * iterating.
     */
    @SerializedName("models")
    @Expose
    private DeviceRegistrationModel[] models = null;

    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("serNum")
    private String serNum;
    @Expose
    @SerializedName("acgmserial")
    private String acgmSerial;
    @Expose
    @SerializedName("installdate")
    private String installDate;

    public WarrantyModel()
    {
    }

    public String getAcgmSerial()
    {
        return acgmSerial;
    }

    public void setAcgmSerial(String acgmSerial)
    {
        this.acgmSerial = acgmSerial;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getInstallDate()
    {
        return installDate;
    }

    public void setInstallDate(String installdate)
    {
        this.installDate = installdate;
    }

    /**
     * Returns the same array reference as getModels. Changes to its elements show through both
     * getters.
     */
    public DeviceRegistrationModel[] getHeaterModels()
    {
        return models;
    }

    /**
     * Replaces the array that getModels also returns.
     */
    public void setHeaterModels(DeviceRegistrationModel[] models)
    {
        this.models = models;
    }

    public String getSerNum()
    {
        return serNum;
    }

    public void setSerNum(String serNum)
    {
        this.serNum = serNum;
    }

    /**
     * Returns null when "registered" was absent. Unboxing that into a boolean throws
     * NullPointerException.
     */
    public Boolean getRegistered()
    {
        return registered;
    }


    public String getModelName()
    {
        return modelName;
    }

    public void setModelName(String modelName)
    {
        this.modelName = modelName;
    }

    public String getModelNumber()
    {
        return modelNumber;
    }

    public void setModelNumber(String modelNumber)
    {
        this.modelNumber = modelNumber;
    }

    public DeviceRegistrationModel[] getModels()
    {
        return models;
    }

    public void setModels(DeviceRegistrationModel[] models)
    {
        this.models = models;
    }

    public void setRegistered(Boolean registered)
    {
        this.registered = registered;
    }

    public Boolean getDsnRegistered()
    {
        return dsnRegistered;
    }

    public void setDsnRegistered(Boolean dsnRegistered)
    {
        this.dsnRegistered = dsnRegistered;
    }
}

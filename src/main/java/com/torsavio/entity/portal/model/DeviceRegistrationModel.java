/*
 * Gson maps each field to the JSON key in its @SerializedName, which may differ from the Java
 * name. @Expose only matters when Gson is built to skip unannotated fields. Every value is a
 * String except the registered flag. Some fields have only getters and are filled by Gson or the
 * two-argument constructor, and registrationType has only a setter.
 */
package com.torsavio.entity.portal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A heater's registration as the portal sends and receives it. The JSON keys follow the Kotlin
 * entity.aws.models.request.DeviceRegistrationModel.
 */
public class DeviceRegistrationModel
{
    /**
     * The constructor also sets this key for a heater found by lookup.
     */
    @SerializedName("serial")
    @Expose
    private String serial;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("modelName")
    @Expose
    private String modelName;
    /**
     * The Java name modelNum differs from the key "modelNumber"; renaming the field leaves the
     * JSON unchanged, but editing the annotation changes the wire format.
     */
    @SerializedName("modelNumber")
    @Expose
    private String modelNum;
    /**
     * Same "gatewayDSN" key that ErrorModel uses for its gateway.
     */
    @SerializedName("gatewayDSN")
    @Expose
    private String gatewayDsn;
    @SerializedName("ownerFirstName")
    @Expose
    private String ownerFirstName;
    @SerializedName("ownerLastName")
    @Expose
    private String ownerLastName;
    @SerializedName("ownerAddress")
    @Expose
    private String ownerAddress;
    @SerializedName("ownerCity")
    @Expose
    private String ownerCity;
    @SerializedName("ownerState")
    @Expose
    private String ownerState;
    @SerializedName("ownerZip")
    @Expose
    private String ownerZip;
    /**
     * No setter exists, so ownerCountry is only ever filled by Gson from a response.
     */
    @SerializedName("ownerCountry")
    @Expose
    private String ownerCountry;
    @SerializedName("ownerPhone")
    @Expose
    private String ownerPhone;
    @SerializedName("ownerEmail")
    @Expose
    private String ownerEmail;
    @SerializedName("applicationType")
    @Expose
    private String applicationType;
    @SerializedName("recirculationType")
    @Expose
    private String recirculationType;
    /**
     * Kept as the raw string the portal sends or receives; nothing here parses it, unlike
     * ErrorModel's Date field.
     */
    @SerializedName("installDatetime")
    @Expose
    private String installDatetime;
    /**
     * Write-only: the app sets it through setRegistrationType before sending, and nothing here
     * reads it back.
     */
    @SerializedName("regType")
    @Expose
    private String registrationType;
    /**
     * The dealer and monitoring-dealer emails have getters only, so they come from the portal's
     * JSON.
     */
    @SerializedName("dealerEmail")
    @Expose
    private String dealerEmail;
    @SerializedName("monitoringDealerEmail")
    @Expose
    private String monitoringDealerEmail;
    /**
     * Set by the app on lookup results that are already registered.
     */
    @SerializedName("registered")
    @Expose
    private boolean isRegistered;

    /**
     * Gson can build through this constructor, so keys missing from the JSON leave String fields
     * null and registered false.
     */
    public DeviceRegistrationModel()
    {
    }

    /**
     * A not yet registered heater found by its serial; every other field stays null.
     */
    public DeviceRegistrationModel(String serial, String modelName)
    {
        // Being a primitive, isRegistered starts false here, which matches a heater that is not
        // yet registered.
        this.serial = serial;
        this.modelName = modelName;
    }

    public String getSerial()
    {
        return serial;
    }

    public void setSerial(String serial)
    {
        this.serial = serial;
    }

    public String getModel()
    {
        return model;
    }

    public String getModelName()
    {
        return modelName;
    }

    public String getModelNum()
    {
        return modelNum;
    }

    public String getGatewayDsn()
    {
        return gatewayDsn;
    }

    public void setGatewayDsn(String gatewayDsn)
    {
        this.gatewayDsn = gatewayDsn;
    }

    public String getOwnerFirstName()
    {
        return ownerFirstName;
    }

    public void setOwnerFirstName(String ownerFirstName)
    {
        this.ownerFirstName = ownerFirstName;
    }

    public String getOwnerLastName()
    {
        return ownerLastName;
    }

    public void setOwnerLastName(String ownerLastName)
    {
        this.ownerLastName = ownerLastName;
    }

    public String getOwnerAddress()
    {
        return ownerAddress;
    }

    public void setOwnerAddress(String ownerAddress)
    {
        this.ownerAddress = ownerAddress;
    }

    public String getOwnerCity()
    {
        return ownerCity;
    }

    public void setOwnerCity(String ownerCity)
    {
        this.ownerCity = ownerCity;
    }

    public String getOwnerState()
    {
        return ownerState;
    }

    public void setOwnerState(String ownerState)
    {
        this.ownerState = ownerState;
    }

    public String getOwnerZip()
    {
        return ownerZip;
    }

    public void setOwnerZip(String ownerZip)
    {
        this.ownerZip = ownerZip;
    }

    public String getOwnerCountry()
    {
        return ownerCountry;
    }

    public String getOwnerPhone()
    {
        return ownerPhone;
    }

    public void setOwnerPhone(String ownerPhone)
    {
        this.ownerPhone = ownerPhone;
    }

    public String getOwnerEmail()
    {
        return ownerEmail;
    }

    public void setOwnerEmail(String ownerEmail)
    {
        this.ownerEmail = ownerEmail;
    }

    public String getApplicationType()
    {
        return applicationType;
    }

    public void setApplicationType(String applicationType)
    {
        this.applicationType = applicationType;
    }

    public String getRecirculationType()
    {
        return recirculationType;
    }

    public void setRecirculationType(String recirculationType)
    {
        this.recirculationType = recirculationType;
    }

    public String getInstallDatetime()
    {
        return installDatetime;
    }

    public void setInstallDatetime(String installDatetime)
    {
        this.installDatetime = installDatetime;
    }

    /**
     * The only access to registrationType, which is sent under "regType".
     */
    public void setRegistrationType(String registrationType)
    {
        this.registrationType = registrationType;
    }

    public String getDealerEmail()
    {
        return dealerEmail;
    }

    public String getMonitoringDealerEmail()
    {
        return monitoringDealerEmail;
    }

    public boolean isRegistered()
    {
        return isRegistered;
    }

    /**
     * Gson writes the field directly under "registered" and does not call this setter; the app
     * calls it to mark lookup results.
     */
    public void setIsRegistered(boolean isRegistered)
    {
        this.isRegistered = isRegistered;
    }
}

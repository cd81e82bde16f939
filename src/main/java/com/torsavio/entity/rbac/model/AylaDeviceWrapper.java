/*
 * Gson maps one device record onto these public fields, and the getters only read them back.
 * Timestamps such as connected_at are kept as raw ISO text. A few fields are typed Object, so
 * their runtime type follows the JSON value. Keys not in the sample above, such as dsn, mac, ip
 * and ssid, fall back to null. Absent primitive keys fall back to 0 or false.
 */
package com.torsavio.entity.rbac.model;

import com.google.gson.annotations.SerializedName;

/**
 * "product_name": "Quest Bravo with Wifi",
 * "has_properties": true,
 * "connected_at": "2016-03-14T16:20:56Z",
 * "lan_ip": null,
 * "connection_status": "Online",
 * "model": "RC271-NG-AUS-S",
 * "registration_type": "Button",
 * "lan_enabled": false,
 * "user_uuid": null,
 * "sw_version": "4.3.1",
 * "module_updated_at": "2016-03-30T02:25:31Z",
 * "registrable": true,
 * "product_class": null,
 * "unique_hardware_id": null,
 * "provisional": false,
 * "device_type": "WiFi",
 * "activated_at": null,
 * "created_at": "2016-01-11T17:34:20Z",
 * "id": 559718,
 * "template_id": 54639,
 * "key": 559718,
 * "last_get_at": "2016-06-29T04:04:54Z"
 */

public class AylaDeviceWrapper
{
    /**
     * product_name is free text, for example "Quest Bravo with Wifi".
     */
    @SerializedName("product_name")
    public String productName;
    /**
     * has_properties is a primitive, so an absent key reads as false.
     */
    @SerializedName("has_properties")
    public boolean hasProperties;
    /**
     * The dsn is not in the sample. It stays null when absent.
     */
    @SerializedName("dsn")
    public String dsn;
    @SerializedName("mac")
    public String mac;
    /**
     * The timestamp is kept as an ISO string such as "2016-03-14T16:20:56Z". It is not parsed into
     * a Date.
     */
    @SerializedName("connected_at")
    public String connectedAt;
    @SerializedName("ip")
    public String ip;
    /**
     * lan_ip is null in the sample, so this field can be null even for an online device.
     */
    @SerializedName("lan_ip")
    public String lanIp;
    /**
     * The connection status is free text such as "Online". Compare it as a string.
     */
    @SerializedName("connection_status")
    public String connectionStatus;
    @SerializedName("ssid")
    public String ssid;

    /**
     * product_class is an Object: a JSON null stays null, and a string arrives as String.
     */
    @SerializedName("product_class")
    public Object productClass;
    /**
     * key is an int, and in the sample it carries the same number as id, 559718.
     */
    @SerializedName("key")
    public int key;
    /**
     * enable_ssl is an Object, so a JSON boolean arrives as Boolean and must be checked before
     * casting.
     */
    @SerializedName("enable_ssl")
    public Object enableSsl;
    /**
     * The coordinates are kept as text. Gson's String adapter also accepts a JSON number here and
     * stores its digits.
     */
    @SerializedName("lat")
    public String lat;
    @SerializedName("lng")
    public String lng;
    @SerializedName("ans_enabled")
    public boolean ansEnabled;
    @SerializedName("ans_server")
    public String ansServer;
    @SerializedName("module_updated_at")
    public String moduleUpdatedAt;
    @SerializedName("oem")
    public String oem;
    @SerializedName("regtoken")
    public String regtoken;
    /**
     * unique_hardware_id is null in the sample. As an Object it holds whatever JSON type the
     * server sends.
     */
    @SerializedName("unique_hardware_id")
    public Object uniqueHardwareId;
    @SerializedName("setup_token")
    public String setupToken;


    /**
     * lan_enabled is false in the sample.
     */
    @SerializedName("lan_enabled")
    public boolean lanEnabled;

    /**
     * template_id is 54639 in the sample.
     */
    @SerializedName("template_id")
    public int templateId;

    @SerializedName("device_type")
    public String deviceType;
    @SerializedName("activated_at")
    public String activatedAt;
    @SerializedName("created_at")
    public String createdAt;
    /**
     * id is an int, so a number beyond 2147483647 makes Gson's parsing fail.
     */
    @SerializedName("id")
    public int id;
    /**
     * user_id is missing from the sample, so it reads as 0 there.
     */
    @SerializedName("user_id")
    public int userId;
    @SerializedName("user_uuid")
    public String userUuid;
    @SerializedName("model")
    public String model;
    /**
     * The firmware version is text such as "4.3.1". Ordering versions needs them split into
     * numbers, because "4.10" sorts before "4.9" as a string.
     */
    @SerializedName("sw_version")
    public String swVersion;
    /**
     * registration_type is text such as "Button".
     */
    @SerializedName("registration_type")
    public String registrationType;
    /**
     * provisional, registered, registrable and log_enabled all read as false when their key is
     * absent. A false value therefore does not prove the server sent false.
     */
    @SerializedName("provisional")
    public boolean provisional;
    /**
     * oem_model is not in the sample and stays null when absent.
     */
    @SerializedName("oem_model")
    public String oemModel;
    @SerializedName("registered")
    public boolean registered;
    @SerializedName("registrable")
    public boolean registrable;
    @SerializedName("log_enabled")
    public boolean logEnabled;
    /**
     * last_get_at is kept as an ISO string, like the other timestamps.
     */
    @SerializedName("last_get_at")
    public String lastGetAt;

    public int getId()
    {
        return id;
    }

    public String getProductName()
    {
        return productName;
    }

    public String getModel()
    {
        return model;
    }

    public String getDsn()
    {
        return dsn;
    }

    public String getOem()
    {
        return oem;
    }

    public String getOemModel()
    {
        return oemModel;
    }

    public Object getUniqueHardwareId()
    {
        return uniqueHardwareId;
    }

    public String getSwVersion()
    {
        return swVersion;
    }

    public int getUserId()
    {
        return userId;
    }

    public String getUserUuid()
    {
        return userUuid;
    }

    public int getTemplateId()
    {
        return templateId;
    }

    public String getMac()
    {
        return mac;
    }

    public String getIp()
    {
        return ip;
    }

    public String getLanIp()
    {
        return lanIp;
    }

    public String getSsid()
    {
        return ssid;
    }

    public String getConnectedAt()
    {
        return connectedAt;
    }

    public int getKey()
    {
        return key;
    }

    public Object getProductClass()
    {
        return productClass;
    }

    /**
     * The "is" prefix comes from the field name hasProperties.
     */
    public boolean isHasProperties()
    {
        return hasProperties;
    }

    public boolean isLanEnabled()
    {
        return lanEnabled;
    }

    /**
     * Returns null, a Boolean, or another JSON-derived type. Check with instanceof before casting.
     */
    public Object getEnableSsl()
    {
        return enableSsl;
    }

    public boolean isAnsEnabled()
    {
        return ansEnabled;
    }

    public String getAnsServer()
    {
        return ansServer;
    }

    public boolean isLogEnabled()
    {
        return logEnabled;
    }

    public boolean isRegistered()
    {
        return registered;
    }

    public String getConnectionStatus()
    {
        return connectionStatus;
    }

    public String getRegistrationType()
    {
        return registrationType;
    }

    public String getLat()
    {
        return lat;
    }

    public String getLng()
    {
        return lng;
    }

    public String getModuleUpdatedAt()
    {
        return moduleUpdatedAt;
    }

    public boolean isRegistrable()
    {
        return registrable;
    }

    public String getRegtoken()
    {
        return regtoken;
    }

    public String getSetupToken()
    {
        return setupToken;
    }

    public boolean isProvisional()
    {
        return provisional;
    }

    public String getDeviceType()
    {
        return deviceType;
    }

    public String getActivatedAt()
    {
        return activatedAt;
    }

    public String getCreatedAt()
    {
        return createdAt;
    }

    public String getLastGetAt()
    {
        return lastGetAt;
    }

}

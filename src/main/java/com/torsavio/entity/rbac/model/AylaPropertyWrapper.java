/*
 * Gson maps one device property record onto these private fields. Only getters are exposed, so
 * instances are filled by Gson reflection rather than by code. The value field is an Object whose
 * runtime type follows the JSON. The sample's "value": 0 arrives as Double 0.0, a string arrives
 * as String, and a boolean as Boolean. baseType names the expected kind, for example "integer".
 */
package com.torsavio.entity.rbac.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * "base_type": "integer",
 * "ack_status": null,
 * "product_name": "RC2 HC21-UF",
 * "denied_roles": [],
 * "name": "CMFWUP",
 * "track_only_changes": false,
 * "recipe": null,
 * "display_name": "CMFWUP",
 * "data_updated_at": "2016-02-01T04:20:23Z",
 * "scope": "consumer",
 * "direction": "input",
 * "device_key": 391649924,
 * "key": 586630,
 * "read_only": false,
 * "type": "ShortInt",
 * "value": 0,
 * "app_type": null,
 * "time_series": false,
 * "ack_message": null,
 * "derived": false,
 * "ack_enabled": false,
 * "retention_days": null,
 * "acked_at": null,
 * "host_sw_version": false
 */
public class AylaPropertyWrapper
{
    /**
     * base_type holds text such as "integer". Use it to decide how to convert the value, which
     * arrives as a Double for integer properties.
     */
    @SerializedName("base_type")
    private String baseType;

    @SerializedName("ack_status")
    private Object ackStatus;

    @SerializedName("product_name")
    private String productName;

    /**
     * deniedRoles starts null and stays null when the key is absent. The sample's [] becomes an
     * empty list.
     */
    @SerializedName("denied_roles")
    private List<Object> deniedRoles = null;

    @SerializedName("name")
    private String name;

    @SerializedName("track_only_changes")
    private boolean trackOnlyChanges;

    @SerializedName("recipe")
    private Object recipe;

    @SerializedName("display_name")
    private String displayName;

    /**
     * data_updated_at is kept as an ISO string, not a Date.
     */
    @SerializedName("data_updated_at")
    private String dataUpdatedAt;

    @SerializedName("scope")
    private String scope;

    @SerializedName("direction")
    private String direction;

    /**
     * The sample value 391649924 fits in an int, whose limit is 2147483647. A larger number makes
     * Gson's parsing fail.
     */
    @SerializedName("device_key")
    private int deviceKey;

    @SerializedName("key")
    private int key;

    @SerializedName("read_only")
    private boolean readOnly;

    /**
     * type holds a finer label, such as "ShortInt", than baseType's "integer". Both are plain
     * strings.
     */
    @SerializedName("type")
    private String type;

    /**
     * As an Object, value takes whatever JSON type arrives: null stays null, and nested JSON
     * objects become maps.
     */
    @SerializedName("value")
    private Object value;

    @SerializedName("app_type")
    private Object appType;

    /**
     * time_series, derived, ack_enabled and host_sw_version are primitives, so an absent or null
     * key reads as false.
     */
    @SerializedName("time_series")
    private boolean timeSeries;

    @SerializedName("ack_message")
    private Object ackMessage;

    @SerializedName("derived")
    private boolean derived;

    @SerializedName("ack_enabled")
    private boolean ackEnabled;

    /**
     * retention_days is null in the sample. As an Object, a number here arrives as Double.
     */
    @SerializedName("retention_days")
    private Object retentionDays;

    @SerializedName("acked_at")
    private Object ackedAt;

    @SerializedName("host_sw_version")
    private boolean hostSwVersion;

    public String getType()
    {
        return type;
    }

    public String getName()
    {
        return name;
    }

    public String getBaseType()
    {
        return baseType;
    }

    public boolean isReadOnly()
    {
        return readOnly;
    }

    public String getDirection()
    {
        return direction;
    }

    public String getScope()
    {
        return scope;
    }

    public String getDataUpdatedAt()
    {
        return dataUpdatedAt;
    }

    public int getKey()
    {
        return key;
    }

    public int getDeviceKey()
    {
        return deviceKey;
    }

    public String getProductName()
    {
        return productName;
    }

    public boolean isTrackOnlyChanges()
    {
        return trackOnlyChanges;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public boolean isHostSwVersion()
    {
        return hostSwVersion;
    }

    public boolean isTimeSeries()
    {
        return timeSeries;
    }

    public boolean isDerived()
    {
        return derived;
    }

    public Object getAppType()
    {
        return appType;
    }

    public Object getRecipe()
    {
        return recipe;
    }

    /**
     * For the sample "value": 0, this returns Double 0.0. Use ((Number) value).intValue() to get
     * 0.
     */
    public Object getValue()
    {
        return value;
    }

    /**
     * Returns the field's own list, so changes made by callers alter this object's data.
     */
    public List<Object> getDeniedRoles()
    {
        return deniedRoles;
    }

    public boolean isAckEnabled()
    {
        return ackEnabled;
    }

    public Object getRetentionDays()
    {
        return retentionDays;
    }

    public Object getAckStatus()
    {
        return ackStatus;
    }

    public Object getAckMessage()
    {
        return ackMessage;
    }

    public Object getAckedAt()
    {
        return ackedAt;
    }

}

/*
 * Gson maps one datapoint record onto these public fields, and the getters return the same fields.
 * Most fields are typed Object, so Gson picks the runtime type from the JSON. Numbers become
 * Double, strings become String, booleans become Boolean, and null stays null. For example,
 * "val_int": 2 arrives as Double 2.0 and "id": 90909 as Double 90909.0. The four primitive fields
 * keep 0 or false when their key is absent or null.
 */
package com.torsavio.entity.rbac.model;

import com.google.gson.annotations.SerializedName;

/**
 * "created_at": "2016-02-01T14:26:13Z",
 * "id": 90909,
 * "updated_at": "2016-02-01T14:26:13Z",
 * "val_float": null,
 * "val_int": 2,
 * "val_decimal": null,
 * "val_string": null,
 * "property_id": 565971,
 * "user_uuid": null,
 * "created_at_from_device": null,
 * "echo": false,
 * "val_stream": null,
 * "acked_at": null,
 * "trigger_id": null,
 * "closed": false,
 * "discarded": false,
 * "fetched_at": "2016-02-01T14:26:13Z"
 **/
public class AylaDatapointWrapper
{
    /**
     * The timestamps are typed Object rather than Date, so the Date adapters registered in
     * RBACEntityFactory never apply. The ISO text arrives as a String.
     */
    @SerializedName("created_at")
    public Object createdAt;

    /**
     * "user_id" is an int. When the key is absent it stays 0.
     */
    @SerializedName("user_id")
    public int userId;

    /**
     * The id arrives as a Double, so convert it through Number.longValue() rather than casting to
     * Integer.
     */
    @SerializedName("id")
    public Object id;

    @SerializedName("updated_at")
    public Object updatedAt;

    @SerializedName("val_float")
    public Object valFloat;

    /**
     * Only one of the val_* fields is expected to hold the value. The others are null, as in the
     * sample above.
     */
    @SerializedName("val_int")
    public Object valInt;

    @SerializedName("val_decimal")
    public Object valDecimal;

    @SerializedName("val_string")
    public Object valString;

    /**
     * Gson parses 565971 straight into this int. A non-integer number here makes parsing fail with
     * JsonSyntaxException.
     */
    @SerializedName("property_id")
    public int propertyId;

    @SerializedName("user_uuid")
    public Object userUuid;

    @SerializedName("created_at_from_device")
    public Object createdAtFromDevice;

    /**
     * echo and discarded are primitives, so a JSON null leaves them false.
     */
    @SerializedName("echo")
    public boolean echo;

    @SerializedName("val_stream")
    public Object valStream;

    @SerializedName("acked_at")
    public Object ackedAt;

    @SerializedName("trigger_id")
    public Object triggerId;

    /**
     * Unlike discarded, closed is an Object, so a JSON false becomes Boolean.FALSE and a JSON null
     * becomes null.
     */
    @SerializedName("closed")
    public Object closed;

    @SerializedName("discarded")
    public boolean discarded;

    @SerializedName("fetched_at")
    public Object fetchedAt;

    /**
     * The ack_* and post_user_uuid keys are not in the sample above. They stay null when the
     * response omits them.
     */
    @SerializedName("ack_message")
    public Object ackMessage;

    @SerializedName("ack_status")
    public Object ackStatus;

    @SerializedName("ack_timeUUID")
    public Object ackTimeUUID;

    @SerializedName("post_user_uuid")
    public Object postUserUuid;

    public Object getAckMessage()
    {
        return ackMessage;
    }

    public Object getAckStatus()
    {
        return ackStatus;
    }

    public Object getAckTimeUUID()
    {
        return ackTimeUUID;
    }

    public Object getPostUserUuid()
    {
        return postUserUuid;
    }

    public Object getCreatedAt()
    {
        return createdAt;
    }

    public int getUserId()
    {
        return userId;
    }

    public Object getId()
    {
        return id;
    }

    public Object getUpdatedAt()
    {
        return updatedAt;
    }

    public Object getValFloat()
    {
        return valFloat;
    }

    /**
     * Returns a Double for integer values: cast to Number and call intValue() to get 2 from 2.0.
     */
    public Object getValInt()
    {
        return valInt;
    }

    public Object getValDecimal()
    {
        return valDecimal;
    }

    public Object getValString()
    {
        return valString;
    }

    public int getPropertyId()
    {
        return propertyId;
    }

    public Object getUserUuid()
    {
        return userUuid;
    }

    public Object getCreatedAtFromDevice()
    {
        return createdAtFromDevice;
    }

    public boolean isEcho()
    {
        return echo;
    }

    public Object getValStream()
    {
        return valStream;
    }

    public Object getAckedAt()
    {
        return ackedAt;
    }

    public Object getTriggerId()
    {
        return triggerId;
    }

    public Object getClosed()
    {
        return closed;
    }

    public boolean isDiscarded()
    {
        return discarded;
    }

    public Object getFetchedAt()
    {
        return fetchedAt;
    }

}

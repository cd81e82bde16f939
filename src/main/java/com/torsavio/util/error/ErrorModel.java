package com.torsavio.util.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One record of a unit's error history. The date arrives as epoch milliseconds and is read by
 * DateDeserializer.
 */
public class ErrorModel {
    @SerializedName("code")
    @Expose
    private String code;

    @SerializedName("desc")
    @Expose
    private String desc;

    @SerializedName("date")
    @Expose
    private Date date;

    @SerializedName("gatewayDSN")
    @Expose
    private String gatewayDsn;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public Date getDate() {
        return date;
    }

    /**
     * Null when the record has no date. Same pattern as TorsavioErrorCodeManager's last error time.
     */
    public String getDateString() {
        if (date == null)
            return null;
        return new SimpleDateFormat("HH:mm:ss MM/dd/yyyy").format(date);
    }

    public String getGatewayDsn() {
        return gatewayDsn;
    }
}

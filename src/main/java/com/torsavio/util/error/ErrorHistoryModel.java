/*
 * Gson model of an error-history response: a success flag string and a list of error records read
 * from the "records" key.
 */
package com.torsavio.util.error;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ErrorHistoryModel {
    @SerializedName("success")
    @Expose
    private String success;

    @SerializedName("records")
    @Expose
    private List<ErrorModel> records = null;

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    /**
     * Returns null when the response had no records key, since the field starts null.
     */
    public List<ErrorModel> getErrors() {
        return records;
    }

    public void setErrors(List<ErrorModel> records) {
        this.records = records;
    }

}

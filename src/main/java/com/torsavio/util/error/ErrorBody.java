/*
 * Holds an API error's code and message; Gson fills each field from either of two key spellings
 * and writes the object back out as JSON in toString.
 */
package com.torsavio.util.error;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class ErrorBody {

    // json errors for this api have two main formats.
    @SerializedName(value = "code", alternate = {"error"})
    String mCode;

    @SerializedName(value = "message", alternate = {"msg"})
    String mMessage;
    /**
     * Shared static Gson used only by toString; output uses the primary names code and message.
     */
    private static Gson gson = new Gson();

    /**
     * Without an explicit code, the code defaults to "500".
     */
    public ErrorBody(String message) {
        mCode = "500";
        mMessage = message;
    }
    public ErrorBody(String code, String message) {
        mCode = code;
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return gson.toJson(this);

    }
}

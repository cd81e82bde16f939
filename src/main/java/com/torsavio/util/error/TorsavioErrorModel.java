/*
 * Holds one error code's description and up to three audience-specific remedies, built from a JSON
 * entry, from explicit values, or from a Parcel. writeToParcel and the Parcel constructor handle
 * the five strings in the same order. That order must stay aligned for unparcelling to restore
 * each field correctly.
 */
package com.torsavio.util.error;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class TorsavioErrorModel implements Parcelable {
    @SerializedName("code")
    String code;
    @SerializedName("description")
    String description;
    @SerializedName("dealerRemedy")
    String dealerRemedy;
    @SerializedName("consumerRemedy")
    String consumerRemedy;
    @SerializedName("consumerForLicensedPro")
    String consumerForLicensedPro;

    //builds the model from one entry of an error codes json; the remedies are optional
    public TorsavioErrorModel(JsonObject object) {
        // Code and description are required: a missing key makes getAsString throw
        // NullPointerException, and a JSON null makes it throw UnsupportedOperationException.
        this.code = object.get("code").getAsString();
        this.description = object.get("description").getAsString();
        // A missing key or one holding JSON null leaves the remedy null.
        if(object.get("dealerRemedy") != null && !object.get("dealerRemedy").isJsonNull())
            this.dealerRemedy = object.get("dealerRemedy").getAsString();
        if(object.get("consumerRemedy") != null && !object.get("consumerRemedy").isJsonNull())
            this.consumerRemedy = object.get("consumerRemedy").getAsString();
        if(object.get("consumerForLicensedPro") != null && !object.get("consumerForLicensedPro").isJsonNull())
            this.consumerForLicensedPro = object.get("consumerForLicensedPro").getAsString();
    }
    /**
     * This constructor leaves consumerRemedy and consumerForLicensedPro null.
     */
    public TorsavioErrorModel(String code, String description, String dealerRemedy) {
        this.code = code;
        this.description = description;
        this.dealerRemedy = dealerRemedy;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDealerRemedy() {
        return dealerRemedy;
    }

    public void setDealerRemedy(String dealerRemedy) {
        this.dealerRemedy = dealerRemedy;
    }

    public String getConsumerRemedy() {
        return consumerRemedy;
    }

    public void setConsumerRemedy(String consumerRemedy) {
        this.consumerRemedy = consumerRemedy;
    }

    public String getConsumerForLicensedPro() {
        return consumerForLicensedPro;
    }

    public void setConsumerForLicensedPro(String consumerForLicensedPro) {
        this.consumerForLicensedPro = consumerForLicensedPro;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is code, description, dealer, consumer, then licensed-pro. writeString
        // accepts null, so absent remedies survive the round trip as null.
        dest.writeString(this.code);
        dest.writeString(this.description);
        dest.writeString(this.dealerRemedy);
        dest.writeString(this.consumerRemedy);
        dest.writeString(this.consumerForLicensedPro);
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them.
     */
    protected TorsavioErrorModel(Parcel in) {
        this.code = in.readString();
        this.description = in.readString();
        this.dealerRemedy = in.readString();
        this.consumerRemedy = in.readString();
        this.consumerForLicensedPro = in.readString();
    }

    /**
     * The Parcelable framework uses CREATOR to rebuild single models and arrays when unparcelling.
     */
    public static final Creator<TorsavioErrorModel> CREATOR = new Creator<TorsavioErrorModel>() {
        @Override
        public TorsavioErrorModel createFromParcel(Parcel source) {
            return new TorsavioErrorModel(source);
        }

        @Override
        public TorsavioErrorModel[] newArray(int size) {
            // Returns an array of nulls of the requested length for the framework to fill.
            return new TorsavioErrorModel[size];
        }
    };
}

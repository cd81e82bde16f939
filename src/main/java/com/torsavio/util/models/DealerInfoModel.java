/*
 * Holds one dealer record for reading from and writing to JSON with Gson. Each field carries
 * @Expose and a @SerializedName key, so the JSON keys are fixed by the annotations, and the Java
 * names can change without changing the format. Every value is kept as a String, including dates,
 * flags and identifiers. Nothing is parsed, checked or defaulted here, so callers convert what
 * they need. The class is a plain holder with one constructor that seeds the id, plus a getter and
 * setter for each field.
 */
package com.torsavio.util.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DealerInfoModel {

    @Expose
    @SerializedName("owneremail")
    private String owneremail;
    @Expose
    @SerializedName("compabv")
    private String compabv;
    /**
     * air_handler, boiler, cook_top, dvw_furnace, fireplace and water_heater each have a matching
     * asplvl_ key. The two values of a pair are stored independently, and nothing here keeps them
     * consistent.
     */
    @Expose
    @SerializedName("air_handler")
    private String airHandler;
    @Expose
    @SerializedName("approved")
    private String approved;
    @Expose
    @SerializedName("approved_url")
    private String approvedUrl;
    /**
     * The six asplvl_ fields mirror the six product fields by suffix. Adding another product type
     * means adding both a field and its asplvl_ partner, with accessors for each, if the pairing
     * is to hold.
     */
    @Expose
    @SerializedName("asplvl_air_handler")
    private String asplvlAirHandler;
    @Expose
    @SerializedName("asplvl_boiler")
    private String asplvlBoiler;
    @Expose
    @SerializedName("asplvl_cook_top")
    private String asplvlCookTop;
    @Expose
    @SerializedName("asplvl_dvw_furnace")
    private String asplvlDvwFurnace;
    @Expose
    @SerializedName("asplvl_fireplace")
    private String asplvlFireplace;
    @Expose
    @SerializedName("asplvl_water_heater")
    private String asplvlWaterHeater;
    @Expose
    @SerializedName("boiler")
    private String boiler;
    /**
     * The business, hvac and plumber licence numbers are free text, so leading zeros and letters
     * survive because they are never turned into numbers.
     */
    @Expose
    @SerializedName("business_lic_number")
    private String businessLicNumber;
    @Expose
    @SerializedName("commercial")
    private String commercial;
    @Expose
    @SerializedName("contact_name")
    private String contactName;
    @Expose
    @SerializedName("cook_top")
    private String cookTop;
    /**
     * Dates arrive as raw strings, and any parsing or handling of the sender's format happens
     * outside this class. A JSON number in any String field is stored as its literal text.
     */
    @Expose
    @SerializedName("create_datetime")
    private String createDatetime;
    @Expose
    @SerializedName("dealer_email")
    private String dealerEmail;
    @Expose
    @SerializedName("dvw_furnace")
    private String dvwFurnace;
    @Expose
    @SerializedName("fireplace")
    private String fireplace;
    @Expose
    @SerializedName("hotbook2011")
    private String hotbook2011;
    @Expose
    @SerializedName("hvac_lic_number")
    private String hvacLicNumber;
    /**
     * The Java name differs from the JSON key, so this value is "id" in raw JSON and dealerId in
     * Java code.
     */
    @Expose
    @SerializedName("id")
    private String dealerId;
    /**
     * The five mail_ fields together hold the postal address. Each may be null independently of
     * the others.
     */
    @Expose
    @SerializedName("mail_address")
    private String mailAddress;
    @Expose
    @SerializedName("mail_city")
    private String mailCity;
    @Expose
    @SerializedName("mail_state")
    private String mailState;
    @Expose
    @SerializedName("mail_zip")
    private String mailZip;
    @Expose
    @SerializedName("mail_country")
    private String mailCountry;
    /**
     * natgas and propane are stored as given. A JSON true or false is read by Gson into the text
     * "true" or "false".
     */
    @Expose
    @SerializedName("natgas")
    private String natgas;
    @Expose
    @SerializedName("note_owner")
    private String noteOwner;
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("plumber_lic_number")
    private String plumberLicNumber;
    @Expose
    @SerializedName("propane")
    private String propane;
    @Expose
    @SerializedName("ranking")
    private String ranking;
    /**
     * The repair_, sale_ and plain water values each come in a _water_heater and a _water_htt
     * variant under distinct keys. They are never merged, so callers must read the one they need.
     */
    @Expose
    @SerializedName("repair_water_heater")
    private String repairWaterHeater;
    @Expose
    @SerializedName("repair_water_htt")
    private String repairWaterHtt;
    @Expose
    @SerializedName("retail")
    private String retail;
    @Expose
    @SerializedName("sale_water_heater")
    private String saleWaterHeater;
    @Expose
    @SerializedName("sale_water_htt")
    private String saleWaterHtt;
    @Expose
    @SerializedName("show_this")
    private String showThis;
    @Expose
    @SerializedName("update_datetime")
    private String updateDatetime;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("water_heater")
    private String waterHeater;
    @Expose
    @SerializedName("water_htt")
    private String waterHtt;

    /**
     * This is the only constructor, so a record built by hand always starts with an id. Gson does
     * not call it when deserializing, because it takes an argument. On that path dealerId comes
     * only from the "id" key and stays null if that key is absent.
     */
    public DealerInfoModel(String dealerId) {
        this.dealerId = dealerId;
    }

    /**
     * The accessors below are plain reads and writes with no validation, so null and empty strings
     * pass through unchanged.
     */
    public String getOwneremail() {
        return owneremail;
    }

    public void setOwneremail(String owneremail) {
        this.owneremail = owneremail;
    }

    public String getCompabv() {
        return compabv;
    }

    public void setCompabv(String compabv) {
        this.compabv = compabv;
    }

    public String getAirHandler() {
        return airHandler;
    }

    public void setAirHandler(String airHandler) {
        this.airHandler = airHandler;
    }

    public String getApproved() {
        return approved;
    }

    public void setApproved(String approved) {
        this.approved = approved;
    }

    public String getApprovedUrl() {
        return approvedUrl;
    }

    public void setApprovedUrl(String approvedUrl) {
        this.approvedUrl = approvedUrl;
    }

    public String getAsplvlAirHandler() {
        return asplvlAirHandler;
    }

    public void setAsplvlAirHandler(String asplvlAirHandler) {
        this.asplvlAirHandler = asplvlAirHandler;
    }

    public String getAsplvlBoiler() {
        return asplvlBoiler;
    }

    public void setAsplvlBoiler(String asplvlBoiler) {
        this.asplvlBoiler = asplvlBoiler;
    }

    public String getAsplvlCookTop() {
        return asplvlCookTop;
    }

    public void setAsplvlCookTop(String asplvlCookTop) {
        this.asplvlCookTop = asplvlCookTop;
    }

    public String getAsplvlDvwFurnace() {
        return asplvlDvwFurnace;
    }

    public void setAsplvlDvwFurnace(String asplvlDvwFurnace) {
        this.asplvlDvwFurnace = asplvlDvwFurnace;
    }

    public String getAsplvlFireplace() {
        return asplvlFireplace;
    }

    public void setAsplvlFireplace(String asplvlFireplace) {
        this.asplvlFireplace = asplvlFireplace;
    }

    public String getAsplvlWaterHeater() {
        return asplvlWaterHeater;
    }

    public void setAsplvlWaterHeater(String asplvlWaterHeater) {
        this.asplvlWaterHeater = asplvlWaterHeater;
    }

    public String getBoiler() {
        return boiler;
    }

    public void setBoiler(String boiler) {
        this.boiler = boiler;
    }

    public String getBusinessLicNumber() {
        return businessLicNumber;
    }

    public void setBusinessLicNumber(String businessLicNumber) {
        this.businessLicNumber = businessLicNumber;
    }

    public String getCommercial() {
        return commercial;
    }

    public void setCommercial(String commercial) {
        this.commercial = commercial;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getCookTop() {
        return cookTop;
    }

    public void setCookTop(String cookTop) {
        this.cookTop = cookTop;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public void setCreateDatetime(String createDatetime) {
        this.createDatetime = createDatetime;
    }

    public String getDealerEmail() {
        return dealerEmail;
    }

    public void setDealerEmail(String dealerEmail) {
        this.dealerEmail = dealerEmail;
    }

    public String getDvwFurnace() {
        return dvwFurnace;
    }

    public void setDvwFurnace(String dvwFurnace) {
        this.dvwFurnace = dvwFurnace;
    }

    public String getFireplace() {
        return fireplace;
    }

    public void setFireplace(String fireplace) {
        this.fireplace = fireplace;
    }

    public String getHotbook2011() {
        return hotbook2011;
    }

    public void setHotbook2011(String hotbook2011) {
        this.hotbook2011 = hotbook2011;
    }

    public String getHvacLicNumber() {
        return hvacLicNumber;
    }

    public void setHvacLicNumber(String hvacLicNumber) {
        this.hvacLicNumber = hvacLicNumber;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getMailCity() {
        return mailCity;
    }

    public void setMailCity(String mailCity) {
        this.mailCity = mailCity;
    }

    public String getMailState() {
        return mailState;
    }

    public void setMailState(String mailState) {
        this.mailState = mailState;
    }

    public String getMailZip() {
        return mailZip;
    }

    public void setMailZip(String mailZip) {
        this.mailZip = mailZip;
    }

    public String getMailCountry() {
        return mailCountry;
    }

    public void setMailCountry(String mailCountry) {
        this.mailCountry = mailCountry;
    }

    public String getNatgas() {
        return natgas;
    }

    public void setNatgas(String natgas) {
        this.natgas = natgas;
    }

    public String getNoteOwner() {
        return noteOwner;
    }

    public void setNoteOwner(String noteOwner) {
        this.noteOwner = noteOwner;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlumberLicNumber() {
        return plumberLicNumber;
    }

    public void setPlumberLicNumber(String plumberLicNumber) {
        this.plumberLicNumber = plumberLicNumber;
    }

    public String getPropane() {
        return propane;
    }

    public void setPropane(String propane) {
        this.propane = propane;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getRepairWaterHeater() {
        return repairWaterHeater;
    }

    public void setRepairWaterHeater(String repairWaterHeater) {
        this.repairWaterHeater = repairWaterHeater;
    }

    public String getRepairWaterHtt() {
        return repairWaterHtt;
    }

    public void setRepairWaterHtt(String repairWaterHtt) {
        this.repairWaterHtt = repairWaterHtt;
    }

    public String getRetail() {
        return retail;
    }

    public void setRetail(String retail) {
        this.retail = retail;
    }

    public String getSaleWaterHeater() {
        return saleWaterHeater;
    }

    public void setSaleWaterHeater(String saleWaterHeater) {
        this.saleWaterHeater = saleWaterHeater;
    }

    public String getSaleWaterHtt() {
        return saleWaterHtt;
    }

    public void setSaleWaterHtt(String saleWaterHtt) {
        this.saleWaterHtt = saleWaterHtt;
    }

    public String getShowThis() {
        return showThis;
    }

    public void setShowThis(String showThis) {
        this.showThis = showThis;
    }

    public String getUpdateDatetime() {
        return updateDatetime;
    }

    public void setUpdateDatetime(String updateDatetime) {
        this.updateDatetime = updateDatetime;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWaterHeater() {
        return waterHeater;
    }

    public void setWaterHeater(String waterHeater) {
        this.waterHeater = waterHeater;
    }

    public String getWaterHtt() {
        return waterHtt;
    }

    public void setWaterHtt(String waterHtt) {
        this.waterHtt = waterHtt;
    }

    /**
     * The id accessors come after the rest but use the same field that the constructor sets and
     * that maps to "id".
     */
    public String getDealerId() {
        return dealerId;
    }

    /**
     * This replaces the value given to the constructor, and nothing stops it from being set to
     * null.
     */
    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }
}

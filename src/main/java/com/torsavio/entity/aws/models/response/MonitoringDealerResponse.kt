/*
 * Holds one dealer's IDs, email, name, address and phone as parsed from JSON by Gson, with each
 * property bound to the JSON key given in its SerializedName annotation.
 */
package com.torsavio.entity.aws.models.response

import com.google.gson.annotations.SerializedName

/**
 * All properties are read-only strings, so a parsed instance cannot be reassigned.
 */
data class MonitoringDealerResponse(
    @SerializedName("dealerId")
    val dealerID : String,
    @SerializedName("dealerAylaUuid")
    val dealerAylaUUID : String,
    @SerializedName("dealerSherpaId")
    val dealerSherpaID : String,
    @SerializedName("dealerEmail")
    val dealerEmail : String,
    @SerializedName("dealerName")
    val dealerName : String,
    @SerializedName("dealerAddress")
    val dealerAddress : String,
    @SerializedName("dealerCity")
    val dealerCity : String,
    @SerializedName("dealerState")
    val dealerState : String,
    @SerializedName("dealerZip")
    val dealerZip : String,
    @SerializedName("dealerPhone")
    val dealerPhone : String
)

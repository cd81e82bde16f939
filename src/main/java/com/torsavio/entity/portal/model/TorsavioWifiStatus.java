/*
 * Gson maps a Wi-Fi status JSON object onto these private fields, reading each field from the key
 * in its @SerializedName annotation.
 */
package com.torsavio.entity.portal.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TorsavioWifiStatus
{


	@SerializedName("bars")
	@Expose
	private int bars;
	@SerializedName("rssi")
	@Expose
	private int rssi;
	@SerializedName("connected_ssid")
	@Expose
	private String connected_ssid;
	@SerializedName("mtime")
	@Expose
	private long mtime;
	@SerializedName("ant")
	@Expose
	private int ant;
	@SerializedName("wps")
	@Expose
	private String wps;
	@SerializedName("dsn")
	@Expose
	private String dsn;
	@SerializedName("state")
	@Expose
	private String state;
	@SerializedName("device_service")
	@Expose
	private String device_service;

	@SerializedName("host_symname")
	@Expose
	private String host_symname;

	@SerializedName("mac")
	@Expose
	private String mac;

}

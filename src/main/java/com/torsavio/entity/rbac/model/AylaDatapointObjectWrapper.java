/*
 * Gson maps the setDataPoint reply onto this class, unwrapping the "datapoint" object into an
 * AylaDatapointWrapper. The field stays null if the key is absent.
 */
package com.torsavio.entity.rbac.model;

import com.google.gson.annotations.SerializedName;

public class AylaDatapointObjectWrapper
{

    @SerializedName("datapoint")
    public AylaDatapointWrapper datapoint;

    public AylaDatapointWrapper getDatapoint()
    {
        return datapoint;
    }

    public void setDatapoint(AylaDatapointWrapper datapoint)
    {
        this.datapoint = datapoint;
    }
}

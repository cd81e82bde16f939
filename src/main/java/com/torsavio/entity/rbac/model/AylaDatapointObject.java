/*
 * Builds the request body for setDataPoint. Gson turns it into {"datapoint":{"value":v}}, where v
 * is whatever value the constructor received.
 */
package com.torsavio.entity.rbac.model;

import com.google.gson.annotations.SerializedName;

public class AylaDatapointObject
{
    @SerializedName("datapoint")
    public AylaDatapointValueWrapper datapoint;

    public AylaDatapointObject(Object value)
    {
        // The JSON type follows the runtime type of value: Integer 2 becomes 2, and the String
        // "on" becomes "on" in quotes.
        datapoint = new AylaDatapointValueWrapper(value);
    }

    private class AylaDatapointValueWrapper
    {
        @SerializedName("value")
        public Object value;

        public AylaDatapointValueWrapper(Object value)
        {
            this.value = value;
        }
    }
}

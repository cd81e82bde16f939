/*
 * Gson deserializer that reads a JSON number as milliseconds since the epoch and builds a Date
 * from it; for example, 0 gives the epoch instant itself.
 */
package com.torsavio.entity.serializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Date;

public class DateDeserializer implements JsonDeserializer<Date> {

    @Override
    public Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
        throws JsonParseException {
        final long millisSinceEpoch = json.getAsLong();
        return new Date(millisSinceEpoch);
    }
}

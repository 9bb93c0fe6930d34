/*
 * Gson deserializer for TorlanixDate. JSON null gives null, a JSON number goes to the millisecond
 * constructor, and anything else goes to the string constructor as text.
 */
package com.torlanix.data.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.torlanix.data.model.gson.TorlanixDate;

import java.lang.reflect.Type;

/** Reads the server's "/Date(ms+zzzz)/" strings (a bare number is taken as milliseconds). */
public class TorlaNixDateDeserializer implements JsonDeserializer<TorlanixDate> {

    @Override
    public TorlanixDate deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        // For example, 1500000000000 is taken as milliseconds; a JSON object or array falls
        // through, and getAsString throws on it.
        if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isNumber()) {
            return new TorlanixDate(json.getAsLong());
        }
        return new TorlanixDate(json.getAsString());
    }
}

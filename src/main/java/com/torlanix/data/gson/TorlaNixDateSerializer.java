/*
 * Gson serializer that writes a TorlanixDate as a JSON string taken from its toString.
 */
package com.torlanix.data.gson;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.torlanix.data.model.gson.TorlanixDate;

import java.lang.reflect.Type;

/** Writes a date back in the server's "/Date(ms+zzzz)/" form. */
public class TorlaNixDateSerializer implements JsonSerializer<TorlanixDate> {

    @Override
    public JsonElement serialize(TorlanixDate src, Type typeOfSrc, JsonSerializationContext context) {
        // For a stored date to read back, the deserializer's string constructor must accept what
        // toString returns.
        return new JsonPrimitive(src.toString());
    }
}

/*
 * Gson adapter that turns a BadgeType into its name string and back, building a new BadgeType from
 * each string read. JSON null and a null value map to each other.
 */
package com.torlanix.data.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.torlanix.badge.BadgeType;

import java.io.IOException;

/** Reads and writes a BadgeType as the plain string the server names it by. */
public class BadgeTypeAdapter extends TypeAdapter<BadgeType> {

    @Override
    public void write(JsonWriter out, BadgeType value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.name);
        }
    }

    @Override
    public BadgeType read(JsonReader in) throws IOException {
        // nextNull must consume the token so the reader moves past it before null is returned.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return new BadgeType(in.nextString());
    }
}

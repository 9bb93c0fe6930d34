/*
 * Gson adapter that turns a BadgeStyle into its name string and back, building a new BadgeStyle
 * from each string read. Nulls pass through as JSON null both ways.
 */
package com.torlanix.data.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.torlanix.badge.BadgeStyle;

import java.io.IOException;

/** Reads and writes a BadgeStyle as the plain string the server names it by. */
public class BadgeStyleAdapter extends TypeAdapter<BadgeStyle> {

    @Override
    public void write(JsonWriter out, BadgeStyle value) throws IOException {
        if (value == null) {
            out.nullValue();
        } else {
            out.value(value.name);
        }
    }

    @Override
    public BadgeStyle read(JsonReader in) throws IOException {
        // The null token is consumed before returning; otherwise the reader would stay on it and
        // the next read would fail.
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return new BadgeStyle(in.nextString());
    }
}

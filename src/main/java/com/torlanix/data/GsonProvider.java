package com.torlanix.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torlanix.data.gson.TorlaNixDateDeserializer;
import com.torlanix.data.gson.TorlaNixDateSerializer;
import com.torlanix.data.model.gson.TorlanixDate;

/**
 * The Gson instance for logging and storing models as JSON. Dates are read and written in the
 * server's form, as the API's Gson does, so that a stored answer (the kept cart) reads back.
 */
public final class GsonProvider {

    public static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(TorlanixDate.class, new TorlaNixDateDeserializer())
            .registerTypeAdapter(TorlanixDate.class, new TorlaNixDateSerializer())
            .create();

    private GsonProvider() {
    }
}

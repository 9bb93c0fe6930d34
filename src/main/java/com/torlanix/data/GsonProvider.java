package com.torlanix.data;

import com.google.gson.Gson;

/**
 * The Gson instance for logging and storing models as JSON.
 */
public final class GsonProvider {

    public static final Gson gson = new Gson();

    private GsonProvider() {
    }
}

package com.torlanix.base.facebook.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * A Graph API list answer: the items in data and the paging links.
 */
public class FBContainer {

    public JsonArray data;
    public JsonObject paging;
}

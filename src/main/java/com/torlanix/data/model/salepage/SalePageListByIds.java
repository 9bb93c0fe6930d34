package com.torlanix.data.model.salepage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The sale pages asked for by their ids (TorlaNixApiClient.getSalePageListByIds).
 */
public class SalePageListByIds {

    @SerializedName("SalepageList")
    public ArrayList<SalePageShort> SalepageList = new ArrayList<>();
}

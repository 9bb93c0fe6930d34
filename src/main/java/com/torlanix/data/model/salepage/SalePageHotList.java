package com.torlanix.data.model.salepage;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The best sellers of a product's category, in groups, shown under the product page.
 */
public class SalePageHotList {
    @SerializedName("ReturnCode")
    public String returnCode;
    @SerializedName("Message")
    public String message;
    @SerializedName("Data")
    public ArrayList<ArrayList<SalePageShort>> data = new ArrayList<>();
}

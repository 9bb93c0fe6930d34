/*
 * Gson fills these fields from one entry of the pickup-store list, matching the capitalised keys;
 * the class has no setters, so its values come only from the JSON.
 */
package com.torlanix.data.model.shoppingcart.v4;

import com.google.gson.annotations.SerializedName;

/**
 * One store where a cart can be picked up.
 */
public final class LocationList {

    /**
     * A primitive long, so an entry without an Id key reads as 0.
     */
    @SerializedName("Id")
    private long id;

    @SerializedName("Name")
    private String name;

    @SerializedName("Address")
    private String address;

    @SerializedName("Tel")
    private String tel;

    @SerializedName("BusinessHours")
    private String businessHours;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getTel() {
        return tel;
    }

    public String getBusinessHours() {
        return businessHours;
    }
}

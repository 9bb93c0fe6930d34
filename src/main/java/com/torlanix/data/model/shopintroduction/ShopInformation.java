/*
 * Gson fills the envelope from keys named like its fields. getData is null when the answer carries
 * no Data.
 */
package com.torlanix.data.model.shopintroduction;

/**
 * Answer of the shop information call.
 */
public class ShopInformation {
    private String ReturnCode;
    private String Message;
    private ShopInformationData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ShopInformationData getData() {
        return Data;
    }
}

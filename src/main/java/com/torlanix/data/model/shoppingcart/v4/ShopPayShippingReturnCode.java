/*
 * Wraps the shop's pay and shipping display settings in a ReturnCode and Message envelope; the
 * fields have no setters and no @SerializedName, so a Gson mapping fills them by these exact
 * capitalised names.
 */
package com.torlanix.data.model.shoppingcart.v4;

/**
 * Envelope of the shop's pay/shipping display settings.
 */
public class ShopPayShippingReturnCode {
    private String ReturnCode;
    private String Message;
    private ShopPayShippingData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public ShopPayShippingData getData() {
        return Data;
    }
}

package com.torlanix.data.model.shoppingcart.v4;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The server's shopping cart answer: the envelope's ReturnCode and Message, and the cart itself
 * (Data). The cart JSON is kept as the server sent it; this is its parsed form.
 */
public class ShoppingCartV4 {

    @Expose
    @SerializedName("ReturnCode")
    private String returnCode;
    @Expose
    @SerializedName("Message")
    private String message;
    @Expose
    @SerializedName("Data")
    private ShoppingCartData shoppingCartData;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    public ShoppingCartData getShoppingCartData() {
        return shoppingCartData;
    }
}

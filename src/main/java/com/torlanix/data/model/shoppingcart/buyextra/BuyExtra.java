package com.torlanix.data.model.shoppingcart.buyextra;

/**
 * The server's answer to the buy-extra request: the envelope with the add-on products as its Data.
 */
public class BuyExtra {

    private String ReturnCode;
    private String Message;
    private BuyExtraData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public BuyExtraData getData() {
        return Data;
    }
}

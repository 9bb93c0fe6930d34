package com.torlanix.data.model.promotion.basket;

/**
 * The envelope of a basket's totals for its promotion.
 */
public class Basket {

    private String ReturnCode;
    private String Message;
    private BasketData Data;

    public String getReturnCode() { return ReturnCode; }
    public String getMessage() { return Message; }
    public BasketData getData() { return Data; }
}

package com.torlanix.data.model.memberzone;

/**
 * Answer of the shipping status call: counts of the member's orders by shipping state.
 */
public class ShippingStatus {
    public String ReturnCode;
    public String Message;
    public ShippingStatusData Data;
}

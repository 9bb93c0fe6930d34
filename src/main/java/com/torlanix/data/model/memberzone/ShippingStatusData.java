package com.torlanix.data.model.memberzone;

/**
 * Counts of the member's orders by shipping state.
 */
public class ShippingStatusData {
    public int WaitingToShippingCount;
    public int ShippingFinishCount;
    public int ShippingArrivedCount;
    public boolean HasPartialShippingFinish;
}

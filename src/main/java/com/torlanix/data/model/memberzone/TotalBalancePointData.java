package com.torlanix.data.model.memberzone;

/**
 * The member's loyalty point balance; TotalBalancePoint is null when the shop sent none.
 */
public class TotalBalancePointData {
    private Double TotalBalancePoint;
    private EarliestExpirationPoint EarliestExpirationPoint;

    public Double getTotalBalancePoint() {
        return TotalBalancePoint;
    }

    public EarliestExpirationPoint getEarliestExpirationPoint() {
        return EarliestExpirationPoint;
    }
}

package com.torlanix.data.model.memberzone;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * The loyalty points that expire first and their expiry date.
 */
public class EarliestExpirationPoint {
    private double BalancePoint;
    private TorlanixDate ExpireDate;

    public double getBalancePoint() {
        return BalancePoint;
    }

    public TorlanixDate getExpireDate() {
        return ExpireDate;
    }
}

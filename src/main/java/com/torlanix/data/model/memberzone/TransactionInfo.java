package com.torlanix.data.model.memberzone;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * One entry of the member's loyalty point history: what happened (an order, an exchange, points
 * that expired ...), its order, when, and the points it added or took.
 */
public class TransactionInfo {
    private String OccurType;
    private String DisplayForOccurType;
    private String DisplayForOrderId;
    private String Description;
    private TorlanixDate Date;
    private Double Points;

    public String getOccurType() {
        return OccurType;
    }

    public String getDisplayForOccurType() {
        return DisplayForOccurType;
    }

    public String getDisplayForOrderId() {
        return DisplayForOrderId;
    }

    public String getDescription() {
        return Description;
    }

    public TorlanixDate getDate() {
        return Date;
    }

    public Double getPoints() {
        return Points;
    }
}

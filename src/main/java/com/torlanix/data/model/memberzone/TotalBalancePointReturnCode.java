/*
 * Envelope of the loyalty point balance answer; getData gives the balance with its
 * earliest-expiring points.
 */
package com.torlanix.data.model.memberzone;

/**
 * Answer of the loyalty point balance call.
 */
public class TotalBalancePointReturnCode {
    private String ReturnCode;
    private String Message;
    private TotalBalancePointData Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public TotalBalancePointData getData() {
        return Data;
    }
}

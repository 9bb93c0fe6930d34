/*
 * Wraps one v2 promotion in a ReturnCode, Message and Data envelope whose field names match the
 * JSON keys.
 */
package com.torlanix.data.model.promotion.v2;

/**
 * The envelope of a promotion's (v2) detail.
 */
public class PromotionV2Detail {

    private String ReturnCode;
    private String Message;
    private PromotionV2Data Data;

    public String getReturnCode() { return ReturnCode; }
    public String getMessage() { return Message; }
    public PromotionV2Data getData() { return Data; }
}

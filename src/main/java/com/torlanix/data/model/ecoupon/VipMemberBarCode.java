package com.torlanix.data.model.ecoupon;

/**
 * The member's barcode shown with a coupon in a store.
 */
public class VipMemberBarCode {
    public String BarCode;
    public String BarCodeTypeDef;
}

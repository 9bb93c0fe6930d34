package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * The member's used and expired coupons (coupon history).
 */
public class ECouponUsingList {
    public String ReturnCode;
    public String Message;
    public List<ECouponUsingListData> Data;
}

package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * The shop's coupons that members can collect (envelope; Data is the list).
 */
public class ECouponListResponse {
    public String ReturnCode;
    public String Message;
    public List<ECouponListItem> Data;
}

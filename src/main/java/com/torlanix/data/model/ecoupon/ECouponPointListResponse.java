package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * The coupons that members can exchange for loyalty points.
 */
public class ECouponPointListResponse {
    public String ReturnCode;
    public String Message;
    public List<ECouponPointListItem> ShopECouponList;

    public List<ECouponPointListItem> getShopECouponList() {
        return ShopECouponList;
    }
}

package com.torlanix.data.model.ecoupon;

import java.util.List;

/**
 * E-coupons grouped by shop.
 */
public class ECouponShopECouponList {
    public List<ECouponShopECoupon> ShopECouponList;
}

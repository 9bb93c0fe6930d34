package com.torlanix.data.model.ecoupon;

import java.math.BigDecimal;

/**
 * A product that a coupon applies to.
 */
public class ECouponProduct {
    public int SalePageId;
    public String Title;
    public BigDecimal Price = BigDecimal.ZERO;
    public String PicUrl;
    public boolean IsSoldOut;
}

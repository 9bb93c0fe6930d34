package com.torlanix.data.model.ecoupon;

import java.math.BigDecimal;

/**
 * The discount of an e-coupon, whichever model carries it.
 */
public interface IECoupon {
    String getDiscountTypeDef();

    BigDecimal getDiscountPrice();

    double getDiscountPercent();

    BigDecimal getECouponMaxDiscountLimit();
}

package com.torlanix.module.coupon.ui.view;

import com.torlanix.module.coupon.model.Coupon;

/** 優惠券列表 UI 的 Binder，負責將資料渲染至畫面上。 */
public interface CouponBinder {

    /**
     * Called each time a card is reused for a coupon, so the card must reset everything it shows
     * from this coupon.
     */
    void bind(Coupon coupon);

    /** The tapped card reports its coupon here. */
    void setOnClickCouponListener(CouponClickListener listener);
}

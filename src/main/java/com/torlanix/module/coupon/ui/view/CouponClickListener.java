/*
 * Single-method callback that a ticket card, such as the point-invalid card, calls with its last
 * bound coupon when the card is tapped.
 */
package com.torlanix.module.coupon.ui.view;

import com.torlanix.module.coupon.model.Coupon;

public interface CouponClickListener {
  void onClickCoupon(Coupon coupon);
}

/*
 * Single-method callback that receives the coupon involved in an exchange click.
 */
package com.torlanix.module.coupon.ui.view;

import com.torlanix.module.coupon.model.Coupon;

public interface ExchangeClickListener {
  void onClickExchange(Coupon coupon);
}

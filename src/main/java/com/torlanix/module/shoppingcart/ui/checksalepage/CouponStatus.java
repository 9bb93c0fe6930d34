/*
 * Enumerates the coupon states used by the sale-page check code.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

public enum CouponStatus {
    DISABLE,
    CANNOT_USE_NOW,
    CANNOT_USE_NOW_NO_CODE,
    TICKET,
    CODE,
    NONE
}

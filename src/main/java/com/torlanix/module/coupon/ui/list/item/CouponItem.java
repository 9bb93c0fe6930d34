/*
 * List entry pairing a coupon with a view type chosen by its creator; MyCouponPresenter passes 3
 * for gift coupons and 1 otherwise.
 */
package com.torlanix.module.coupon.ui.list.item;

import com.torlanix.module.coupon.model.Coupon;

public class CouponItem implements ListItem {

    final private int type;

    final public Coupon coupon;

    public CouponItem(int type, Coupon coupon) {
        this.type = type;
        this.coupon = coupon;
    }

    @Override
    public final int getViewType() {
        return type;
    }
}

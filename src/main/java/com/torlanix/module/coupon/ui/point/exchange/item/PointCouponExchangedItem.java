/*
 * Wraps one Coupon as a list row that reports view type 3; the coupon rows in this package differ
 * only in that number.
 */
package com.torlanix.module.coupon.ui.point.exchange.item;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.item.ListItem;

public final class PointCouponExchangedItem implements ListItem {
    public Coupon coupon;

    public PointCouponExchangedItem(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public final int getViewType() {
        return 3;
    }
}

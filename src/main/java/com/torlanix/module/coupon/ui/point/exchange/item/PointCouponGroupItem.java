/*
 * Wraps one Coupon as a list row that reports view type 2, the number that sets it apart from the
 * other row classes here.
 */
package com.torlanix.module.coupon.ui.point.exchange.item;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.item.ListItem;

public final class PointCouponGroupItem implements ListItem {
    public Coupon coupon;

    public PointCouponGroupItem(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public final int getViewType() {
        return 2;
    }
}

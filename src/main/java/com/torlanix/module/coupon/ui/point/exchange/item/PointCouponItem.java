/*
 * Wraps one Coupon as a list row whose view type is 1, distinct from the 2 to 5 that the sibling
 * rows return.
 */
package com.torlanix.module.coupon.ui.point.exchange.item;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.list.item.ListItem;

public final class PointCouponItem implements ListItem {
    public Coupon coupon;

    public PointCouponItem(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public final int getViewType() {
        return 1;
    }
}

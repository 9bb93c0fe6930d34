package com.torlanix.module.coupon.ui.list.item;

import com.torlanix.module.coupon.model.Coupon;

public final class CouponItemFlags extends CouponItem {

    /**
     * Mutable per-row state; both stay false until a caller sets them.
     */
    public boolean checked = false;
    public boolean highlighted = false;


    // the given type is ignored; these items always use view type 1
    public CouponItemFlags(int type, Coupon coupon) {
        super(1, coupon);
    }
}

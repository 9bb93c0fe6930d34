/*
 * A cart row model for the check-sale page that carries an e-coupon, its parent CouponStatus and
 * the discount amount. It reports a fixed view type and a value of 14 dp converted to pixels.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.AppInitializer;
import com.torlanix.base.modules.session.CartItem;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.module.shoppingcart.ui.checksalepage.CouponStatus;

import java.math.BigDecimal;

public final class EcouponDiscountItem implements CartItem {
    CouponStatus parent;
    ECouponCouponDetail coupon;
    BigDecimal discount;

    private int viewType;

    public EcouponDiscountItem(CouponStatus parent, ECouponCouponDetail coupon, BigDecimal discount) {
        this.parent = parent;
        this.coupon = coupon;
        this.discount = discount;
        // view type of the e-coupon discount row
        this.viewType = 9;
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }

    @Override
    public int getValue() {
        // The conversion uses the application's current display metrics, so the pixel count varies
        // with screen density.
        return DisplayUtils.dpToPx(14.0F,
                AppInitializer.application.getResources().getDisplayMetrics());
    }
}

/*
 * Turns each Coupon.CouponStatus constant into a case number for a switch, using a table sized to
 * the enum and indexed by ordinal() that the static block fills when the class loads. Its
 * numbering is independent of the status tables in CouponProductSwitchMap, so a label here means
 * nothing there.
 */
package com.torlanix.module.coupon.ui.product.mapping;

import com.torlanix.module.coupon.model.Coupon;

// Ordinal lookup table used by switches over the coupon status.
public final class CouponPointSwitchMap {
    /**
     * Sixteen statuses are labelled 1 to 16 below, for example EXCHANGED as 1 and
     * FIRST_DOWNLOAD_NOT_QUALIFIED as 16. A constant with no entry reads 0 and reaches the
     * switch's default branch.
     */
    public static final int[] $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status = new int[Coupon.CouponStatus.values().length];

    static {
        // Changing a number here changes which case that status reaches, so the values must stay
        // in step with the switch that reads this table.
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.EXCHANGED.ordinal()] = 1;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.CAN_POINT_EXCHANGE.ordinal()] = 2;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.COUPON_CANNOT_GET_POINT_INFO.ordinal()] = 3;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.POINT_NOT_ENOUGH.ordinal()] = 4;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.BEFORE_USE_TIME.ordinal()] = 5;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.COLLECTED.ordinal()] = 6;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.BEFORE_COLLECT_TIME.ordinal()] = 7;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.AVAILABLE.ordinal()] = 8;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.PRE_LOAD.ordinal()] = 9;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.USED.ordinal()] = 10;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.UNKNOWN.ordinal()] = 11;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.AFTER_USE_TIME.ordinal()] = 12;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.NO_MORE_COUPONS.ordinal()] = 13;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.AFTER_COLLECT_TIME.ordinal()] = 14;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.FIRST_DOWNLOAD_DEVICE_COLLECTED.ordinal()] = 15;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.FIRST_DOWNLOAD_NOT_QUALIFIED.ordinal()] = 16;
    }
}

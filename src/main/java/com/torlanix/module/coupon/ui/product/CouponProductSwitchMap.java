/*
 * Holds int tables that turn enum constants into the small case numbers a switch statement jumps
 * on, one table per use. Each table is sized to its enum's values().length and indexed by
 * ordinal(), and the static block fills it once when the class first loads. A slot left unset
 * stays 0, which no case label uses, so that constant falls through to the switch's default
 * branch.
 */
package com.torlanix.module.coupon.ui.product;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CollectCouponException;

// Ordinal lookup tables used by switches over the coupon enums in this package.
public final class CouponProductSwitchMap {
    /**
     * Indexed by CouponProductContract.Action ordinals, with COLLECT mapped to 1, NON_COLLECT to 2
     * and NO_SHOW to 3. Any other Action constant reads 0.
     */
    public static final int[] $SwitchMap$com$torlanix$module$coupon$ui$product$CouponProductItem$CollectType = new int[CouponProductContract.Action.values().length];
    /**
     * The full Coupon.CouponStatus table, numbered 1 to 16 in the order it is filled below. For
     * example, the slot at AVAILABLE.ordinal() holds 15 here, while the four-entry table holds 1
     * there.
     */
    public static final int[] $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status;
    /**
     * A second Coupon.CouponStatus table with its own numbering and only four labelled statuses. Its
     * labels are not interchangeable with the full table above, so the two must stay separate.
     */
    public static final int[] $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status$;
    /**
     * Indexed by CollectCouponException.CollectCouponError ordinals, with FIRST_DOWNLOAD_INVALID,
     * FIRST_DOWNLOAD_ALREADY_COLLECTED, FAIL and UNKNOWN labelled 1 to 4.
     */
    public static final int[] $SwitchMap$com$torlanix$module$coupon$service$CollectCouponException$Reason;

    static {
        $SwitchMap$com$torlanix$module$coupon$ui$product$CouponProductItem$CollectType[CouponProductContract.Action.COLLECT.ordinal()] = 1;
        $SwitchMap$com$torlanix$module$coupon$ui$product$CouponProductItem$CollectType[CouponProductContract.Action.NON_COLLECT.ordinal()] = 2;
        $SwitchMap$com$torlanix$module$coupon$ui$product$CouponProductItem$CollectType[CouponProductContract.Action.NO_SHOW.ordinal()] = 3;
        // Each array must be created before its slots are written. Writing first would throw
        // NullPointerException during static initialization, which surfaces as
        // ExceptionInInitializerError and stops the class from loading.
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status = new int[Coupon.CouponStatus.values().length];
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.COUPON_CANNOT_GET_POINT_INFO.ordinal()] = 1;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.FIRST_DOWNLOAD_NOT_QUALIFIED.ordinal()] = 2;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.FIRST_DOWNLOAD_DEVICE_COLLECTED.ordinal()] = 3;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.PRE_LOAD.ordinal()] = 4;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.UNKNOWN.ordinal()] = 5;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.CAN_POINT_EXCHANGE.ordinal()] = 6;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.POINT_NOT_ENOUGH.ordinal()] = 7;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.EXCHANGED.ordinal()] = 8;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.COLLECTED.ordinal()] = 9;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.NO_MORE_COUPONS.ordinal()] = 10;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.BEFORE_COLLECT_TIME.ordinal()] = 11;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.BEFORE_USE_TIME.ordinal()] = 12;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.AFTER_USE_TIME.ordinal()] = 13;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.AFTER_COLLECT_TIME.ordinal()] = 14;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.AVAILABLE.ordinal()] = 15;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status[Coupon.CouponStatus.USED.ordinal()] = 16;
        // This table is built from the same enum, but only four statuses get a label. The other
        // twelve statuses labelled above read 0 here and reach the default branch.
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status$ = new int[Coupon.CouponStatus.values().length];
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status$[Coupon.CouponStatus.AVAILABLE.ordinal()] = 1;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status$[Coupon.CouponStatus.CAN_POINT_EXCHANGE.ordinal()] = 2;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status$[Coupon.CouponStatus.COLLECTED.ordinal()] = 3;
        $SwitchMap$com$torlanix$module$coupon$model$Coupon$Status$[Coupon.CouponStatus.EXCHANGED.ordinal()] = 4;
        // Slots are found by ordinal at load time, so adding or reordering CollectCouponError
        // constants keeps these lookups correct. A new constant simply reads 0.
        $SwitchMap$com$torlanix$module$coupon$service$CollectCouponException$Reason = new int[CollectCouponException.CollectCouponError.values().length];
        $SwitchMap$com$torlanix$module$coupon$service$CollectCouponException$Reason[CollectCouponException.CollectCouponError.FIRST_DOWNLOAD_INVALID.ordinal()] = 1;
        $SwitchMap$com$torlanix$module$coupon$service$CollectCouponException$Reason[CollectCouponException.CollectCouponError.FIRST_DOWNLOAD_ALREADY_COLLECTED.ordinal()] = 2;
        $SwitchMap$com$torlanix$module$coupon$service$CollectCouponException$Reason[CollectCouponException.CollectCouponError.FAIL.ordinal()] = 3;
        $SwitchMap$com$torlanix$module$coupon$service$CollectCouponException$Reason[CollectCouponException.CollectCouponError.UNKNOWN.ordinal()] = 4;
    }
}

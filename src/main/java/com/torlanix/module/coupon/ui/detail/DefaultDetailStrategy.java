/*
 * Fills the detail view with the standard rows in a fixed order, from time info to use rule, hides
 * the gift buttons, and then shows only the given content view. Unlike the point exchange
 * strategies, it adds no exchange points or notice and binds no exchange button.
 */
package com.torlanix.module.coupon.ui.detail;

import android.view.View;

/**
 * Detail layout for a coupon reached from the coupon centre, my coupons or a link.
 */
public final class DefaultDetailStrategy implements DetailStrategy {
    private final CouponDetailView detailView;

    public DefaultDetailStrategy(CouponDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public final void showDetail(View view) {
        this.detailView.addTimeInfo();
        this.detailView.addLimitation();
        this.detailView.addUsablePlace();
        this.detailView.addUseRange();
        this.detailView.addBranchStore();
        this.detailView.addName();
        this.detailView.addDescription();
        this.detailView.addUseRule();
        this.detailView.hideGiftButtons();
        this.detailView.showOnlyChild(view);
    }
}

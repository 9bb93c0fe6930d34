/*
 * Fills the detail page for a coupon opened from the user's gift coupons. The ticket block goes
 * first, then info rows in a fixed order, then the gift exchange buttons, and finally the content
 * panel is revealed. Rows appear on screen in the order they are called here.
 */
package com.torlanix.module.coupon.ui.detail;

import android.view.View;

public final class MyGiftCouponDetailStrategy implements DetailStrategy {
    private CouponDetailView detailView;

    public MyGiftCouponDetailStrategy(CouponDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public final void showDetail(View view) {
        View myGiftCouponView = this.detailView.getMyGiftCouponView();
        this.detailView.addBlock(myGiftCouponView);
        this.detailView.addGiftFeatures();
        this.detailView.addExchangePoints();
        this.detailView.addTimeInfo();
        this.detailView.addUsablePlace();
        this.detailView.addBranchStore();
        this.detailView.addName();
        this.detailView.addDescription();
        this.detailView.addNotice();
        this.detailView.addGiftUseRule();
        this.detailView.showExchangeOptions();
        this.detailView.showOnlyChild(view);
    }
}

/*
 * Builds the same rows, in the same order, as the my-gift-coupon strategy, for a coupon reached
 * from the cart's gift chooser. It never calls showExchangeOptions, so the gift button bar is left
 * as it was. The content panel is revealed last.
 */
package com.torlanix.module.coupon.ui.detail;

import android.view.View;

public final class ShoppingCartGiftCouponDetailStrategy implements DetailStrategy {
    private CouponDetailView detailView;

    public ShoppingCartGiftCouponDetailStrategy(CouponDetailView detailView) {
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
        this.detailView.showOnlyChild(view);
    }
}

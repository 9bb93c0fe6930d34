/*
 * Starts with the gift coupon block that the detail view builds for point exchange, then the gift
 * features, then exchange points and the common rows. Compared with the plain point exchange
 * layout, it skips limitation and use range and uses the gift use rule. The exchange button is
 * bound and the given view is shown last.
 */
package com.torlanix.module.coupon.ui.detail;

import android.view.View;

/**
 * Detail layout for a gift coupon bought with points: the gift ticket, then the exchange button.
 */
public final class PointExchangeGiftDetailStrategy implements DetailStrategy {
    private final CouponDetailView detailView;

    public PointExchangeGiftDetailStrategy(CouponDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public final void showDetail(View view) {
        this.detailView.addBlock(this.detailView.getGiftCouponViewForPointExchange());
        this.detailView.addGiftFeatures();
        this.detailView.addExchangePoints();
        this.detailView.addTimeInfo();
        this.detailView.addUsablePlace();
        this.detailView.addBranchStore();
        this.detailView.addName();
        this.detailView.addDescription();
        this.detailView.addNotice();
        this.detailView.addGiftUseRule();
        this.detailView.bindExchangeButton();
        this.detailView.showOnlyChild(view);
    }
}

/*
 * Builds the point exchange detail. Exchange points come first, then the same rows as the default
 * layout, plus a notice before the use rule. The exchange button is bound instead of the gift
 * buttons being hidden, and the given view is made the only child shown once every row is added.
 */
package com.torlanix.module.coupon.ui.detail;

import android.view.View;

/**
 * Detail layout for a coupon bought with points, with the exchange button.
 */
public final class PointExchangeDetailStrategy implements DetailStrategy {
    private final CouponDetailView detailView;

    public PointExchangeDetailStrategy(CouponDetailView detailView) {
        this.detailView = detailView;
    }

    @Override
    public final void showDetail(View view) {
        this.detailView.addExchangePoints();
        this.detailView.addTimeInfo();
        this.detailView.addLimitation();
        this.detailView.addUsablePlace();
        this.detailView.addUseRange();
        this.detailView.addBranchStore();
        this.detailView.addName();
        this.detailView.addDescription();
        this.detailView.addNotice();
        this.detailView.addUseRule();
        this.detailView.bindExchangeButton();
        this.detailView.showOnlyChild(view);
    }
}

/*
 * Runs the coupon-point screen. loadData asks the loader for the balance and rows and maps each
 * callback onto the view. exchangeCoupon starts an exchange whose result ExchangeResultHandler
 * reports. Both show loading first and every outcome hides it, so view has to be set before either
 * call.
 */
package com.torlanix.module.coupon.ui.point;

import com.torlanix.module.coupon.model.Coupon;

import androidx.annotation.NonNull;

import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.module.coupon.service.GetCouponPointListException;
import com.torlanix.module.coupon.ui.list.item.ListItem;

import java.util.List;

public final class CouponPointPresenter {

    CouponPointExchangeContract.View view;

    /**
     * Holds the value from the last onBalanceLoaded; it stays null before that.
     */
    Double totalBalancePoint;

    CouponPointListLoader loader;

    public CouponPointPresenter(CouponPointListLoader loader) {
        this.loader = loader;
    }

    /** Buys the coupon with the member's points, showing loading until the answer is in. */
    public final void exchangeCoupon(Coupon coupon) {
        view.showLoading();
        loader.exchangeCoupon(coupon, new ExchangeResultHandler(this, coupon));
    }

    public final void loadData() {

        view.showLoading();

        loader.fetchPoints(new CouponPointListLoader.PointLoadListener() {

            @Override
            public final void onItemsLoaded(@NonNull List<ListItem> items) {

                // Zero rows, for example when every coupon is hidden, show the empty state instead
                // of a list.
                if (items != null && items.size() > 0) {
                    view.showCoupons(items);
                } else {
                    view.showEmpty();
                }

                view.hideLoading();
            }

            @Override
            public final void onBalanceLoaded(TotalBalancePointData data) {

                totalBalancePoint = data.getTotalBalancePoint();
                view.showTotalPoint(totalBalancePoint);

                // The earliest-expiring points are shown only when they exist and are non-zero;
                // otherwise the view gets 0 and a null date, which clears them.
                if (data.getEarliestExpirationPoint() != null && data.getEarliestExpirationPoint().getBalancePoint() != 0) {
                    view.showExpireDate(data.getEarliestExpirationPoint().getExpireDate());
                    view.showEarliestPoint(data.getEarliestExpirationPoint().getBalancePoint());
                } else {
                    view.showEarliestPoint(0);
                    view.showExpireDate(null);
                }
            }

            @Override
            public final void onLoadFailure(Throwable throwable) {

                // A GetCouponPointListException goes to showLoadError; any other error gets the
                // generic dialog.
                if (throwable instanceof GetCouponPointListException) {
                    GetCouponPointListException loadException = (GetCouponPointListException) throwable;
                    view.showLoadError(loadException);
                } else {
                    view.showErrorDialog();
                }

                view.hideLoading();
            }
        });
    }
}

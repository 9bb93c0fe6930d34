/*
 * Pairs the online coupon list's presenter, which takes selection, detail and refresh requests,
 * with its view, which shows a loading state and renders the built rows.
 */
package com.torlanix.module.coupon.ui.use.online;

import com.torlanix.module.coupon.model.CouponSummary;
import com.torlanix.module.coupon.ui.MvpView;
import com.torlanix.module.coupon.ui.use.online.state.CouponItem;

import java.util.List;

public interface CouponOnlineUseContract {
    interface Presenter {
        void setSelectedCoupon(CouponSummary coupon);

        int getSelectedCouponSlaveId();

        void refreshCart();

        void openCouponDetail(CouponSummary couponSummary);
    }

    interface View2 extends MvpView<Presenter> {
        void showLoading();

        void renderCoupons(List<CouponItem> items);
    }
}

/*
 * Declares the presenter and view of the in-store coupon screen. View extends MvpView typed on
 * this Presenter. It has separate displays for a current coupon and a history coupon, plus four
 * error states: system, data, past use date and generic.
 */
package com.torlanix.module.coupon.ui.use.offline;

import com.torlanix.module.coupon.model.CouponOffline;
import com.torlanix.module.coupon.ui.MvpView;

/**
 * The use-in-store screen: the presenter fetches the member's coupon code, the view shows it.
 */
public interface CouponOfflineContract {

    interface Presenter {
        void loadUseCoupon();

        void fetchUseCoupon(boolean isByCache);

        void loadHistoryCoupon();

        void fetchHistoryCoupon(boolean isByCache);
    }

    interface View extends MvpView<Presenter> {
        void showCoupon(CouponOffline coupon);

        void showHistoryCoupon(CouponOffline coupon);

        void showSystemError();

        void showDataError();

        void showOverUseDateError();

        void showGenericError();
    }
}

/*
 * Pairs the detail presenter's actions (load detail, exchange by code, get by id, read price) with
 * the view callbacks it drives for the loading, content, empty, error and exchange-progress
 * states.
 */
package com.torlanix.module.coupon.ui.detail;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.ui.MvpView;

public interface DetailContract {

    interface Presenter {

        void onCheckDetail();

        void onExchange(Coupon coupon);

        Double getPrice();

        void onGet(Coupon coupon);
    }

    interface View2 extends MvpView<Presenter> {
        void showLoading();

        void showDetail(Coupon coupon);

        void showExchangeSuccess(Coupon coupon, String successMsg);

        void showMessage(String msg);

        void hideLoading();

        void showError(String message);

        void showEmpty();

        void showFailure();

        void showExchangeLoading();

        void hideExchangeLoading();
    }
}

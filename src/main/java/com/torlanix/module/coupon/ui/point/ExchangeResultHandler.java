/*
 * Reports an exchange result to the presenter's view. On success it opens a dialog for the coupon
 * with the message; on failure it shows an ExchangeCouponException's message, or a generic error
 * dialog for anything else. Both paths end with hideLoading, which matches the showLoading in the
 * presenter's exchangeCoupon.
 */
package com.torlanix.module.coupon.ui.point;

import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.ExchangeCouponException;

final class ExchangeResultHandler implements CouponPointListLoader.ExchangeResultListener {

    final CouponPointPresenter presenter;

    final Coupon coupon;

    ExchangeResultHandler(CouponPointPresenter presenter, Coupon coupon) {

        this.presenter = presenter;
        this.coupon = coupon;
    }

    @Override
    public final void onExchangeSuccess(String message) {

        presenter.view.showCouponActionDialog(coupon, message);

        presenter.view.hideLoading();
    }

    @Override
    public final void onExchangeFailure(Throwable throwable) {

        if (throwable instanceof ExchangeCouponException) {

            ExchangeCouponException exception = (ExchangeCouponException) throwable;
            presenter.view.showMessage(exception.getMessage());

        } else {

            presenter.view.showErrorDialog();
        }

        presenter.view.hideLoading();
    }
}

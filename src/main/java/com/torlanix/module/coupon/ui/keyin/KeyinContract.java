/*
 * Contract for entering a coupon code: the presenter takes a code and reports login state, and the
 * view shows success, messages and loading, toggles the warning panel and redirects to login.
 */
package com.torlanix.module.coupon.ui.keyin;

import com.torlanix.module.coupon.ui.MvpView;

public interface KeyinContract {

    interface Presenter {
        void takeCoupon(String couponCode);

        boolean isLogin();
    }

    interface View2 extends MvpView<Presenter> {
        void showSuccess();

        void showMessage(String errorMsg);

        void setWarningVisible(boolean visible);

        void showTakeFailed();

        void showLoading();

        void navigateToLogin();
    }
}

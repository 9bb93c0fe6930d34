/*
 * Handles the loginTorlaNixMember response started by ResetPasswordPresenter.resetPassword,
 * reading view and loginHelper through the presenter it holds. API3091 passes on to loginHelper as
 * TorlaNixLogin, while API3092 and API3099 stop loading and show the message through
 * showSecondError and showError.
 */
package com.torlanix.module.login.callback.impl;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.type.LoginType;

final class ResetPasswordResultCallback extends ApiSubscriber<LoginReturnCode> {

    final ResetPasswordPresenter presenter;

    ResetPasswordResultCallback(ResetPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(LoginReturnCode result) {
        // A null result or any other code leaves loading on, as resetPassword started it.
        if (result != null) {
            if ("API3091".equals(result.ReturnCode)) {

                // Stopping and then starting loading again keeps the spinner on for
                // PostLoginHelper's TorlaNixLogin step.
                this.presenter.view.stopLoading();
                this.presenter.view.startLoading();
                this.presenter.loginHelper.handleLoginType(LoginType.TorlaNixLogin);
            } else if ("API3092".equals(result.ReturnCode)) {
                String msg = result.Message;
                this.presenter.view.stopLoading();
                this.presenter.view.showSecondError(msg);
            } else if ("API3099".equals(result.ReturnCode)) {
                String msg = result.Message;
                this.presenter.view.stopLoading();
                this.presenter.view.showError(msg);
            }
        }
    }
}

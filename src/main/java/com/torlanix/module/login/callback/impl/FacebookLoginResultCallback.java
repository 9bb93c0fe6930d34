/*
 * Second stage of the Facebook login: API3141 hands off to the presenter's loginHelper as
 * FacebookLogin without stopping loading here, API3149 stops loading and shows the message, and
 * any other code changes nothing.
 */
package com.torlanix.module.login.callback.impl;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.type.LoginType;

final class FacebookLoginResultCallback extends ApiSubscriber<LoginReturnCode> {
    final AccountLoginPresenter presenter;

    FacebookLoginResultCallback(AccountLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(LoginReturnCode result) {

        if ("API3141".equals(result.ReturnCode)) {
            this.presenter.loginHelper.handleLoginType(LoginType.FacebookLogin);

        } else if ("API3149".equals(result.ReturnCode)) {
            this.presenter.view.stopLoading();
            this.presenter.view.showCodeMessage(result.Message);
        }
    }

}

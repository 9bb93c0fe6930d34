/*
 * First stage of a Facebook login: reads the return code of an earlier request and, on API3101,
 * starts the Facebook member login with the navigator's account name, login type and user id plus
 * the fixed AndroidApp and Mobile values. That second response goes to FacebookLoginResultCallback
 * with the same presenter. Loading is not stopped on the API3101 path, so it stays on across both
 * calls.
 */
package com.torlanix.module.login.callback.impl;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.manager.LoginNavigator;
import com.torlanix.module.login.views.LoginViewWithRetry;
import com.torlanix.retrofit.TorlaNixApiClient;

public final class FacebookLoginCallback extends ApiSubscriber<LoginReturnCode> {
    final AccountLoginPresenter presenter;

    public FacebookLoginCallback(AccountLoginPresenter instance) {

        this.presenter = instance;
    }

    @Override
    public void onNext(LoginReturnCode result) {
        if ("API3101".equals(result.ReturnCode)) {

            TorlaNixApiClient.loginFacebookMember(
                    LoginNavigator.getInstance().getAccountName(),
                    LoginNavigator.getInstance().getLoginType(),
                    "AndroidApp",
                    "Mobile",
                    LoginNavigator.getInstance().getUserId())
                    .subscribeWith(new FacebookLoginResultCallback(this.presenter));

        } else if ("API3102".equals(result.ReturnCode)) {
            // API3102 and API3103 only stop loading, whatever the view type; API3109 also shows
            // the message.
            this.presenter.view.stopLoading();
            if (this.presenter.view instanceof LoginViewWithRetry) {
                return;
            }

        } else if ("API3103".equals(result.ReturnCode)) {
            this.presenter.view.stopLoading();
            if (this.presenter.view instanceof LoginViewWithRetry) {
                return;
            }

        } else if ("API3109".equals(result.ReturnCode)) {
            this.presenter.view.stopLoading();
            this.presenter.view.showCodeMessage(result.Message);
        }
    }
}

/*
 * Finishes a third-party web login: it sends the access token to the repository and reads the
 * return code. On "API0001" it hands the login to PostLoginHelper with this helper as its view; on
 * any other code it shows the server's message and calls the caller's failure callback. The
 * request is added to the caller's CompositeDisposableHelper, so clearing that helper also drops
 * the answer.
 */
package com.torlanix.module.login.helpers;

import android.content.Context;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.FragmentHandler;
import com.torlanix.data.model.login.LoginThirdPartyReturnCode;
import com.torlanix.module.login.models.IndependentThirdPartyLoginRepo;
import com.torlanix.module.login.mvp.BaseView;
import com.torlanix.module.login.type.LoginType;
import com.torlanix.module.login.util.LoginDialogs;

import kotlin.jvm.functions.Function0;

/**
 * The third-party (SSO) web login's last step: the access token caught from the success URL goes
 * to the shop; its member is logged in and the after-login loading runs (PostLoginHelper), else the
 * shop's message shows and the login page is loaded again.
 */
public final class ThirdPartyLoginFlowHelper implements BaseView {

    private final FragmentHandler page;
    private final IndependentThirdPartyLoginRepo repo;
    private final CompositeDisposableHelper requests;

    public ThirdPartyLoginFlowHelper(FragmentHandler page, IndependentThirdPartyLoginRepo repo, CompositeDisposableHelper requests) {
        this.page = page;
        this.repo = repo;
        this.requests = requests;
    }

    /**
     * onFailure runs on a non-success code and on a request error, but not when the page has no
     * context.
     */
    public void loginWithToken(String accessToken, Function0<?> onFailure) {
        requests.add(repo.getThirdPartyMemberRegisterStatusWithToken(accessToken)
                .subscribeWith(new ApiSubscriber<LoginThirdPartyReturnCode>() {
                    @Override
                    public void onNext(LoginThirdPartyReturnCode result) {
                        Context context = page.getContext();
                        // Once the page is detached, nothing is shown and onFailure is not called.
                        if (context == null) {
                            return;
                        }
                        if ("API0001".equals(result.ReturnCode)) {
                            // This helper is PostLoginHelper's view, and its loading methods do
                            // nothing, so no loading shows during those steps.
                            new PostLoginHelper(context, AppConfig.getShopId(), ThirdPartyLoginFlowHelper.this, requests)
                                    .handleLoginType(LoginType.ThirdParty);
                        } else {
                            LoginDialogs.showAlertDialog(context, "", result.Message, (dialog, which) -> dialog.dismiss(), null);
                            // onFailure runs right after the dialog opens; it does not wait for
                            // the dialog to close.
                            onFailure.invoke();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base subscriber handles the error first, then the caller recovers.
                        super.onError(e);
                        onFailure.invoke();
                    }
                }));
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void stopLoading() {
    }
}

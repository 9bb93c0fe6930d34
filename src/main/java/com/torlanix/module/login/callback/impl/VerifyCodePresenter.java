/*
 * Checks an account by passing memAccount as the argument of getFlowStatus, the same call
 * ResetPasswordPresenter makes with its flow name, and maps the reply onto the LoginView.
 * checkAccount never starts loading itself, but the handler stops it on every onNext. API3041
 * shows result.Data, API3042 clears the input, and API3049 clears the input and shows the message.
 */
package com.torlanix.module.login.callback.impl;

import android.content.Context;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.callback.LoginCheckCallback;
import com.torlanix.module.login.views.LoginView;
import com.torlanix.retrofit.TorlaNixApiClient;

public final class VerifyCodePresenter implements LoginCheckCallback {
    LoginView view;
	private Context context;
    private CompositeDisposableHelper apiClient;

	/**
	 * The apiClient comes from the caller, so this request is added to whatever helper the caller
	 * shares with other presenters.
	 */
	public VerifyCodePresenter(Context context, LoginView view, CompositeDisposableHelper apiClient) {
		this.view = view;
		this.context = context;
        this.view = view;
        this.apiClient = apiClient;
	}
    
	@Override
	public void checkAccount(String memAccount) {
		apiClient.add(
                TorlaNixApiClient.getFlowStatus(memAccount)
                        .subscribeWith(new ApiSubscriber<LoginReturnCode>() {
                            @Override
                            public void onNext(LoginReturnCode result) {
                                // Placed before the null check so a null reply still ends loading.
                                view.stopLoading();
                                if (result != null) {

                                    if ("API3041".equals(result.ReturnCode)) {
                                        view.showInfo(result.Data);

                                    } else if ("API3042".equals(result.ReturnCode)) {
                                        // API3042 and API3049 both clear the input; only API3049
                                        // also shows a message.
                                        view.clearInput();

                                    } else if ("API3049".equals(result.ReturnCode)) {
                                        view.clearInput();
                                        view.showAccountMessage(result.Message);
                                    }
                                }
                            }
                        }));
	}

}

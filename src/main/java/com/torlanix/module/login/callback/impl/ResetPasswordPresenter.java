/*
 * Runs a password reset. sendResetCode asks the server for a code, then on API3151 or API3154
 * reads the ResetPassword flow status and passes the codeSent and verified flags to
 * setButtonState. resetPassword submits the phone, code and new password through
 * loginTorlaNixMember, and ResetPasswordResultCallback handles that response with this presenter's
 * view and loginHelper. onRetryFailed compares a count supplied by the caller with maxRetries.
 * codeSent is set by whichever of sendResetCode and resetPassword ran last; verified only ever
 * becomes true.
 */
package com.torlanix.module.login.callback.impl;

import android.content.Context;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.StringUtils;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.callback.PasswordResetCallback;
import com.torlanix.module.login.helpers.PostLoginHelper;
import com.torlanix.module.login.manager.LoginNavigator;
import com.torlanix.module.login.views.RegisterView;
import com.torlanix.retrofit.TorlaNixApiClient;

/**
 * 密碼重設 API presenter
 * */
public final class ResetPasswordPresenter implements PasswordResetCallback {
	
    /**
     * Read only by fetchResetStatus when its response arrives, so setButtonState gets the values
     * at that moment, not those at request time.
     */
    boolean codeSent, verified;
	private final int maxRetries = 5;
	private final String flowName = "ResetPassword";
    
    private Context context;
    RegisterView view;
    private CompositeDisposableHelper apiClient;
    PostLoginHelper loginHelper;

    public ResetPasswordPresenter(Context context, int appId, RegisterView view, CompositeDisposableHelper apiClient) {
        this.context = context;
        this.view = view;
        this.apiClient = apiClient;
        this.loginHelper = new PostLoginHelper(context, appId, this.view, this.apiClient);
    }

	@Override
	public void resetPassword(String phone, int country, String code, String password) {
		view.startLoading();
		// Cleared before the blank check, so even a rejected password leaves codeSent false.
		codeSent = false;
		// When StringUtils.isNullOrSpace rejects the password, no request is sent: loading stops
		// and showLoading is called.
		if (StringUtils.isNullOrSpace(password)) {
            view.stopLoading();
            view.showLoading();
            return;
        }
		// code comes before password here, and the login type and user id are read from the
		// LoginNavigator singleton at call time.
		apiClient.add(
				TorlaNixApiClient.loginTorlaNixMember(
						phone,
						country,
						code,
						password,
                        LoginNavigator.getInstance().getLoginType(),
                        "AndroidApp",
						"Mobile",
                        LoginNavigator.getInstance().getUserId()
                        )
						.subscribeWith(new ResetPasswordResultCallback(this))
        );
	}

	@Override
	public void sendResetCode(String phone, int country, String text) {
		view.startLoading();
		// Set before the request so that fetchResetStatus, which only this method's response
		// triggers, sees true unless resetPassword runs in between.
		codeSent = true;
		
		apiClient.add(	
                TorlaNixApiClient.sendResetPasswordCode(
                        phone, country, text,
                        LoginNavigator.getInstance().getLoginType())
                        .subscribeWith(new ApiSubscriber<LoginReturnCode>() {
                            @Override
                            public void onNext(LoginReturnCode result) {

                                if(result != null) {
                                    // API3151 and API3154 keep loading on and chain into
                                    // fetchResetStatus, which stops it; API3154 first marks the
                                    // code as verified. API3152 and API3159 end the flow with an
                                    // error.
                                    if ("API3151".equals(result.ReturnCode)) {
                                        fetchResetStatus();
                                    } else if ("API3152".equals(result.ReturnCode)) {
                                        view.stopLoading();
                                        view.showError(result.Message);
                                    } else if ("API3154".equals(result.ReturnCode)) {
                                        verified = true;
                                        fetchResetStatus();
                                    } else if ("API3159".equals(result.ReturnCode)) {
                                        view.stopLoading();
                                        view.showError(result.Message);
                                    }
                                }
                            }
                        }));
	}
	
	@Override
	public void onRetryFailed(int count, String msg) {
		view.stopLoading();
		// With maxRetries at 5, onRetryFailed(4, msg) shows msg through showFirstError, while
		// onRetryFailed(5, msg) or any higher count calls hideLoading instead.
		if (count >= maxRetries) {
            view.hideLoading();
        } else {
            view.showFirstError(msg);
        }
	}
    
    /**
     * stopLoading runs only for a non-null result, and API3041 and API3042 both push the current
     * flags to setButtonState.
     */
    void fetchResetStatus() {

        apiClient.add(
                TorlaNixApiClient.getFlowStatus(flowName)
                        .subscribeWith(new ApiSubscriber<LoginReturnCode>() {
                            @Override
                            public void onNext(LoginReturnCode result) {

                                if (result != null) {
                                    view.stopLoading();

                                    if ("API3041".equals(result.ReturnCode)) {
                                        view.setButtonState(codeSent, verified);
                                    } else if ("API3042".equals(result.ReturnCode)) {
                                        view.setButtonState(codeSent, verified);
                                    } else if ("API3049".equals(result.ReturnCode)) {
                                        view.showError(result.Message);
                                    }
                                }
                            }
                        }));
    }
}

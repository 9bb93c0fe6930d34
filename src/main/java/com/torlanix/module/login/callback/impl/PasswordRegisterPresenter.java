/*
 * Checks a new password locally, then sends it with the phone, country, OTP, appId and deviceId to
 * either the reset or the registration endpoint, chosen by the reset flag. Both requests carry the
 * same arguments in the same order, including the fixed AndroidApp and Mobile values. A success
 * code hands off to loginHelper with TorlaNixReset or TorlaNixRegist, and the other listed codes
 * show result.Message on the ForgotPasswordView. The apiClient comes from the caller and is shared
 * with loginHelper.
 */
package com.torlanix.module.login.callback.impl;

import android.content.Context;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.R;
import com.torlanix.module.login.callback.PasswordRegisterCallback;
import com.torlanix.module.login.helpers.PostLoginHelper;
import com.torlanix.module.login.type.LoginType;
import com.torlanix.module.login.views.ForgotPasswordView;
import com.torlanix.retrofit.TorlaNixApiClient;

import java.util.regex.Pattern;

public final class PasswordRegisterPresenter implements PasswordRegisterCallback {

    private Context context;
    /**
     * appId and deviceId are fixed for the presenter's life and sent with every request; appId is
     * also passed to PostLoginHelper.
     */
    private int appId;
    private String deviceId;
    ForgotPasswordView view;
    private CompositeDisposableHelper apiClient;
    PostLoginHelper loginHelper;

    public PasswordRegisterPresenter(Context context, int appId, String deviceId,
            ForgotPasswordView view, CompositeDisposableHelper apiClient) {
        this.context = context;
        this.appId = appId;
        this.deviceId = deviceId;
        this.view = view;
        this.apiClient = apiClient;
        this.loginHelper = new PostLoginHelper(context, appId, this.view, this.apiClient);
    }

    @Override
    public void setPassword(String phone, int country, String otp, String password, boolean reset) {

        // 密碼格式測試
        if (Pattern.compile("[\\u0030-\\u0039\\u0041-\\u005A\\u0061-\\u007A]{6,20}").matcher(password).matches()) {

            // Loading starts only after the pattern check passes. The match must cover the whole
            // password, which has to be 6 to 20 ASCII letters or digits: Abc123 passes, while
            // Abc12 (five characters) or Abc_123 (underscore) goes to the else branch.
            view.startLoading();

            // reset true calls resetMemberPassword and false calls registerMemberPassword; the
            // arguments are the same for both.
            if (reset) {

                apiClient.add(
                        TorlaNixApiClient.resetMemberPassword(
                                phone, country, otp, this.appId, password, "AndroidApp",
                                "Mobile", this.deviceId)
                                .subscribeWith(new ApiSubscriber<LoginReturnCode>() {
                                    // Neither onNext here calls stopLoading; within this class,
                                    // only the onError overrides do.
                                    @Override
                                    public void onNext(LoginReturnCode result) {

                                        // API3161 hands off to PostLoginHelper with TorlaNixReset.
                                        // The other listed codes show result.Message through
                                        // different view methods.
                                        if (result != null) {

                                            if ("API3161".equals(result.ReturnCode)) {
                                                loginHelper.handleLoginType(LoginType.TorlaNixReset);
                                            } else if ("API3162".equals(result.ReturnCode)) {
                                                String msg = result.Message;
                                                // API3162 shows its message through
                                                // showSuccessMessage, the same method used for the
                                                // local format error at the end.
                                                view.showSuccessMessage(msg);
                                            } else if ("API3163".equals(result.ReturnCode)) {
                                                view.showEmailError(result.Message);
                                            } else if ("API3169".equals(result.ReturnCode)) {
                                                view.showPhoneError(result.Message);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // The base ApiSubscriber handling is kept through super,
                                        // and stopLoading is added because startLoading ran before
                                        // the request.
                                        super.onError(e);

                                        view.stopLoading();
                                    }
                                })
                );

            } else {

                // Registration has one more code than reset: API3083 goes to showFailMessage. Its
                // other codes follow the reset pattern, with success handed to loginHelper and the
                // rest sent to the success-message, email-error and phone-error methods.
                apiClient.add(
                        TorlaNixApiClient.registerMemberPassword(
                                phone, country, otp, appId, password, "AndroidApp",
                                "Mobile", deviceId)
                                .subscribeWith(new ApiSubscriber<LoginReturnCode>() {
                                    @Override
                                    public void onNext(LoginReturnCode result) {

                                        if (result != null) {

                                            // API3081 hands off to PostLoginHelper with
                                            // TorlaNixRegist. The other listed codes show
                                            // result.Message.
                                            if ("API3081".equals(result.ReturnCode)) {
                                                loginHelper.handleLoginType(LoginType.TorlaNixRegist);
                                            } else if ("API3082".equals(result.ReturnCode)) {
                                                String msg = result.Message;
                                                view.showSuccessMessage(msg);
                                            } else if ("API3083".equals(result.ReturnCode)) {
                                                view.showFailMessage(result.Message);
                                            } else if ("API3084".equals(result.ReturnCode)) {
                                                view.showEmailError(result.Message);
                                            } else if ("API3089".equals(result.ReturnCode)) {
                                                view.showPhoneError(result.Message);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);

                                        view.stopLoading();
                                    }
                                })
                );
            }

        } else {
            // No loading was started on this path, so none needs stopping; the resource string
            // goes through showSuccessMessage.
            view.showSuccessMessage(context.getResources().getString(R.string.login_setting_passwd_error));
        }
    }
}

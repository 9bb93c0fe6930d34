/*
 * Sends one account login request and turns the server's return code into calls on a
 * VerificationView. loginByEmail starts loading and calls requestLogin with the login type from
 * the LoginNavigator singleton. The response handler picks one of two code tables by the runtime
 * type of loginService: the API303x codes for DefaultLoginApi, the API311x codes for every other
 * service. The public view field and the package-private loginHelper are also read by
 * FacebookLoginCallback and FacebookLoginResultCallback, which hold this presenter to finish a
 * Facebook login.
 */
package com.torlanix.module.login.callback.impl;

import android.content.Context;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.callback.PhoneLoginCallback;
import com.torlanix.module.login.helpers.PostLoginHelper;
import com.torlanix.module.login.manager.LoginNavigator;
import com.torlanix.module.login.provider.LoginApi;
import com.torlanix.module.login.provider.api.DefaultLoginApi;
import com.torlanix.module.login.provider.api.TokenLoginApi;
import com.torlanix.module.login.views.LoginViewWithRetry;
import com.torlanix.module.login.views.VerificationView;

public final class AccountLoginPresenter implements PhoneLoginCallback {
    private Context context;
    public VerificationView view;
    public LoginApi loginService;
    /**
     * Created here rather than passed in, and the same instance is given to loginHelper, so this
     * presenter's requests and the helper's requests are added to one helper.
     */
    public CompositeDisposableHelper apiClient;

    /**
     * Package-private so FacebookLoginResultCallback can hand a FacebookLogin result to it.
     */
    PostLoginHelper loginHelper;

    public AccountLoginPresenter(Context context, int shopId, VerificationView view, LoginApi loginService) {
        this.apiClient = new CompositeDisposableHelper();
        this.context = context;
        this.view = view;
        this.loginService = loginService;
        this.loginHelper = new PostLoginHelper(context, shopId, this.view, this.apiClient);
    }

    @Override
    public void loginByEmail(String account, int country, String pass) {
        this.view.startLoading();
        apiClient.add(
                loginService
                        .requestLogin(
                                account, country, pass, LoginNavigator.getInstance().getLoginType())
                        .subscribeWith(new ApiSubscriber<LoginReturnCode>() {
                            @Override
                            public void onNext(LoginReturnCode result) {
                                // DefaultLoginApi is checked first and its block ends in return,
                                // so the API311x table below never handles its responses.
                                if (loginService instanceof DefaultLoginApi) {
                                    view.stopLoading();

                                    // API3031 and API3034 both call showCodeResult with Register,
                                    // passing false and true respectively as the second argument;
                                    // an unlisted code only stops loading.
                                    if ("API3031".equals(result.ReturnCode)) {
                                        view.showCodeResult("Register", false);

                                    } else if ("API3032".equals(result.ReturnCode)) {
                                        view.showCodeError(result.Message);

                                    } else if ("API3033".equals(result.ReturnCode)) {
                                        // API3033 does nothing beyond the stopLoading above,
                                        // whatever the view type.
                                        if (view instanceof LoginViewWithRetry) {
                                            return;
                                        }

                                    } else if ("API3034".equals(result.ReturnCode)) {
                                        view.showCodeResult("Register", true);

                                    } else if ("API3039".equals(result.ReturnCode)) {
                                        view.showCodeMessage(result.Message);
                                    }

                                    return;
                                }

                                // Loading stops before any code is compared, so API3113 ends with
                                // loading stopped and the keyboard hidden, and an unlisted code
                                // only stops loading.
                                view.stopLoading();

                                if ("API3111".equals(result.ReturnCode)) {

                                    // A TokenLoginApi passes its own token field where other
                                    // services pass the literal Register; API3111 sends false and
                                    // API3114 sends true as the second argument.
                                    if (loginService instanceof TokenLoginApi) {
                                        view.showCodeResult(((TokenLoginApi) loginService).token, false);
                                    } else {
                                        view.showCodeResult("Register", false);
                                    }

                                } else if ("API3112".equals(result.ReturnCode)) {
                                    view.showCodeError(result.Message);

                                } else if ("API3113".equals(result.ReturnCode)) {
                                    view.hideKeyboard();

                                } else if ("API3114".equals(result.ReturnCode)) {
                                    if (loginService instanceof TokenLoginApi) {
                                        view.showCodeResult(((TokenLoginApi) loginService).token, true);
                                    } else {
                                        view.showCodeResult("Register", true);
                                    }

                                } else if ("API3119".equals(result.ReturnCode)) {
                                    view.showCodeMessage(result.Message);
                                }
                            }
                        }));
    }

}

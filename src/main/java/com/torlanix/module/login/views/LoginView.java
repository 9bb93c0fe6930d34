/*
 * View contract for the login screen. It receives loading state, prefilled account and password
 * values, per-field and general errors, messages, toasts and dialogs, and the third-party auth URL
 * to open. It also receives success, failure, return-to-login and tracking events.
 */
package com.torlanix.module.login.views;

import com.torlanix.module.login.mvp.BaseView;

public interface LoginView extends BaseView {
    void showLoading();

    void hideLoading();

    void showAccount(String account);

    void showPhoneAccount(String account);

    void showPassword(String password);

    void showAccountError(String error);

    void onLoginSuccess();

    void showPasswordError(String error);

    /**
     * Receives the URL of the third-party authorization page to open.
     */
    void openThirdPartyAuth(String thirdPartyAuthUrl);

    void showLoginError(String error);

    void showMessage(String message);

    void showErrorDialog(String errorMsg);

    void onLoginFailed();

    void showNameError(String error);

    void showCountryError(String error);

    void showAccountMessage(String message);

    void showWarning(String message);

    void showPhoneError(String error);

    void showEmailError(String error);

    void showToast(String message);

    void showInfo(String info);

    void clearInput();

    void backToLogin();

    /** The code was sent: the resend countdown starts. */
    void finishLogin();

    void onTrackStart();

    void onTrackStop();
}

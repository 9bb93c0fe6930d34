/*
 * View contract for the password-reset screen: field errors, country code and region, and the
 * reset's success or failure message.
 */
package com.torlanix.module.login.views;

import com.torlanix.module.login.mvp.BaseView;

public interface ForgotPasswordView extends BaseView {
    void showEmailError(String error);

    void showPhoneError(String error);

    void setCountryCode(String countryCode);

    void setRegion(String region);

    void showSuccessMessage(String message);

    void showFailMessage(String message);
}

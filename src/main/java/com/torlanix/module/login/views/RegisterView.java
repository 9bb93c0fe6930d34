package com.torlanix.module.login.views;

import com.torlanix.module.login.mvp.BaseView;

public interface RegisterView extends BaseView {
    /**
     * The two flags report separately whether email and phone are filled.
     */
    void updateRegisterButton(boolean emailProvided, boolean phoneProvided);

    void onRegisterStarted();

    void showEmailError(String error);

    void showPhoneError(String error);

    void setCountryCode(String countryCode);

    void onRegisterCompleted();

    /** No password was given. */
    void showLoading();

    /** The wrong passwords used up their retries. */
    void hideLoading();

    void showError(String error);

    /** The reset code was sent (codeSent), or the phone was verified (verified). */
    void setButtonState(boolean codeSent, boolean verified);

    void showFirstError(String error);

    void showSecondError(String error);
}

package com.torlanix.module.login.views;

import com.torlanix.module.login.mvp.BaseView;

public interface VerificationView extends BaseView {
    void setCountryCode(String countryCode);

    /**
     * isResendAvailable tells the view whether sending the code again may be offered.
     */
    void onVerifyCodeSent(String account, boolean isResendAvailable);

    void onVerifySuccess(String id);

    void resetVerification();

    /** The code went to the phone (or its SMS limit was had): the code page of the flow opens. */
    void showCodeResult(String verifyType, boolean smsOutOfLimit);

    void showCodeError(String error);

    void showCodeMessage(String message);

    void hideKeyboard();
}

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
}

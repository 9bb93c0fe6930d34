/*
 * Maps the code page's three requests onto ThirdPartyLoginPresenter's phone login and register
 * calls, built with the flow's API and request holder.
 */
package com.torlanix.module.login.presenter.impl;

import android.content.Context;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.login.callback.impl.ThirdPartyLoginPresenter;
import com.torlanix.module.login.presenter.ChecksumPresenter;
import com.torlanix.module.login.provider.ThirdPartyLoginApi;
import com.torlanix.module.login.views.LoginView;

/**
 * The code page's requests through the flow's API, whose return codes ThirdPartyLoginPresenter
 * reads: sending starts the resend countdown (finishLogin), checking shows the next step.
 */
public final class ChecksumPresenterImpl implements ChecksumPresenter {

    private final ThirdPartyLoginPresenter presenter;

    public ChecksumPresenterImpl(Context context, int profileId, LoginView view, ThirdPartyLoginApi api,
            CompositeDisposableHelper apiClient) {
        this.presenter = new ThirdPartyLoginPresenter(context, profileId, view, api, apiClient);
    }

    @Override
    public void sendChecksum(String countryCode, int countryProfileId, String cellPhone, String verifyType) {
        // Sending passes the country code in the third argument.
        presenter.loginByPhone(cellPhone, countryProfileId, countryCode, verifyType);
    }

    @Override
    public void verifyChecksum(String countryCode, int countryProfileId, String cellPhone, String checksum, String verifyType) {
        // Checking uses the five-argument overload: the checksum goes where send passes the
        // country code, and the country code is not sent.
        presenter.loginByPhone(cellPhone, countryProfileId, checksum, "", verifyType);
    }

    @Override
    public void checkCallVerify(String countryCode, int countryProfileId, String cellPhone, String verifyType) {
        // The voice-call check goes through registerByPhone, not loginByPhone.
        presenter.registerByPhone(cellPhone, countryProfileId, countryCode, verifyType);
    }
}

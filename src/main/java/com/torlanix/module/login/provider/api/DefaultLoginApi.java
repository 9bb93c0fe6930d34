/*
 * Supports only the verification-code login, passing its four arguments straight to
 * TorlaNixApiClient.loginWithCode.
 */
package com.torlanix.module.login.provider.api;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.provider.LoginApi;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * 串接登入相關 API 的實作類別，只支援帶入驗證資料的登入方式。
 */
public final class DefaultLoginApi implements LoginApi {

    @Override
    public final Flowable<LoginReturnCode> requestLogin(String account, int verificationCode,
            String appKey, int platform) {
        return TorlaNixApiClient.loginWithCode(account, verificationCode, appKey, platform);
    }

    @Override
    @Deprecated
    public final Flowable<LoginReturnCode> requestLogin(String account, int shopId) {
        // Returns null instead of a Flowable, so callers of this overload must check for null
        // before subscribing.
        return null;
    }
}

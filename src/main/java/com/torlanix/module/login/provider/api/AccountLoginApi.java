/*
 * Sends account logins through TorlaNixApiClient and returns each call's Flowable unchanged. The
 * key given to the constructor is fixed per instance and is sent with every keyed login.
 */
package com.torlanix.module.login.provider.api;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.provider.LoginApi;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * 串接登入相關 API 的實作類別，註冊驗證則有包覆在此類別的子類別。
 */
public class AccountLoginApi implements LoginApi {

    private String appKey;

    public AccountLoginApi(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public final Flowable<LoginReturnCode> requestLogin(String account, int verificationCode,
            String appKey, int platform) {
        // Two keys reach the client: first the field this.appKey, then the appKey parameter, which
        // shadows the field inside this method.
        return TorlaNixApiClient.loginWithKey(this.appKey, account, verificationCode, appKey, platform);
    }

    @Override
    public final Flowable<LoginReturnCode> requestLogin(String account, int shopId) {
        return TorlaNixApiClient.login(account, shopId);
    }
}

/*
 * Routes third-party login through TorlaNixApiClient.simpleLogin, adding the channel id fixed at
 * construction.
 */
package com.torlanix.module.login.provider.api;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.provider.ThirdPartyLoginApi;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * 第三方登入串接 API 的實作類別，註冊驗證則有包覆在此類別。
 */
public final class SimpleLoginApi implements ThirdPartyLoginApi {

    private int channelId;

    public SimpleLoginApi(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public final Flowable<LoginReturnCode> requestThirdPartyLogin(String account, int shopId,
            String email, String authToken, String userType) {
        // No provider name or userType is sent. The call passes only account, shopId, email, the
        // channel id and authToken, in that order.
        return TorlaNixApiClient
                .simpleLogin(account, shopId, email, channelId, authToken);
    }
}

/*
 * Calls TorlaNixApiClient.appLogin with the channel and client ids fixed at construction.
 */
package com.torlanix.module.login.provider.api;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.provider.ThirdPartyLoginApi;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * 第三方登入串接 API 的實作類別，註冊驗證則有包覆在此類別。
 */
public final class AppLoginApi implements ThirdPartyLoginApi {

    private int channelId;

    private String clientId;

    public AppLoginApi(int channelId, String clientId) {
        this.channelId = channelId;
        this.clientId = clientId;
    }

    @Override

    public final Flowable<LoginReturnCode> requestThirdPartyLogin(String account, int shopId,
            String email, String authToken, String userType) {
        // Only account, shopId and email are forwarded from the request; authToken and userType
        // are dropped. The account name is read from the LoginNavigator singleton at call time and
        // is null while that navigator has no helper.
        return TorlaNixApiClient
                .appLogin(account, shopId, email, channelId,
                        com.torlanix.module.login.manager.LoginNavigator.getInstance().getAccountName(),
                        "AndroidApp", "Mobile", this.clientId);
    }
}

/*
 * Calls TorlaNixApiClient.appSourceLogin with the channel and client ids fixed at construction.
 */
package com.torlanix.module.login.provider.api;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.manager.LoginNavigator;
import com.torlanix.module.login.provider.ThirdPartyLoginApi;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * 第三方登入串接 API 的實作類別，註冊驗證則有包覆在此類別。
 */
public final class AppSourceLoginApi implements ThirdPartyLoginApi {

    private int channelId;

    private String clientId;

    public AppSourceLoginApi(int channelId, String clientId) {
        this.channelId = channelId;
        this.clientId = clientId;
    }

    @Override
    public final Flowable<LoginReturnCode> requestThirdPartyLogin(String account, int shopId,
            String email, String authToken, String userType) {
        // Unlike AppLoginApi, this forwards userType, but it still drops authToken. The account
        // name is read from LoginNavigator at call time and is null while that navigator has no
        // helper. The two fixed strings are sent as given.
        return TorlaNixApiClient
                .appSourceLogin(account, shopId, email, channelId, userType, LoginNavigator.getInstance().getAccountName(),
                        "AndroidApp", "Mobile", this.clientId);
    }
}

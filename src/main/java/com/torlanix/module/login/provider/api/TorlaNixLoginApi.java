package com.torlanix.module.login.provider.api;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.provider.ThirdPartyLoginApi;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * 第三方登入串接 API 的實作類別，註冊驗證則有包覆在此類別。
 */
public final class TorlaNixLoginApi implements ThirdPartyLoginApi {

    private int channelId;

    public TorlaNixLoginApi(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public final Flowable<LoginReturnCode> requestThirdPartyLogin(String account, int shopId,
            String email, String authToken, String userType) {
        // Same call as FacebookLoginApi except for the provider name "TorlaNix". userType is not
        // forwarded.
        return TorlaNixApiClient
                .thirdPartyLogin(account, shopId, email, channelId, "TorlaNix", authToken);
    }
}

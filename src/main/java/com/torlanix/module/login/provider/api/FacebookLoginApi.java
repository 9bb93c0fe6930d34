/*
 * Routes third-party login through TorlaNixApiClient.thirdPartyLogin with the fixed provider name
 * "Facebook" and the channel id given at construction.
 */
package com.torlanix.module.login.provider.api;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.provider.ThirdPartyLoginApi;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Facebook 登入串接 API 的實作類別。
 */
public final class FacebookLoginApi implements ThirdPartyLoginApi {

    private int channelId;

    public FacebookLoginApi(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public final Flowable<LoginReturnCode> requestThirdPartyLogin(String account, int shopId,
            String email, String authToken, String userType) {
        // userType is not forwarded, and authToken goes last, after the provider name.
        return TorlaNixApiClient
                .thirdPartyLogin(account, shopId, email, channelId, "Facebook", authToken);
    }
}

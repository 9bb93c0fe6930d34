/*
 * Maps a third-party login request onto TorlaNixApiClient.alternateLogin, adding the channel id
 * fixed at construction.
 */
package com.torlanix.module.login.provider.api;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.module.login.provider.ThirdPartyLoginApi;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * 登入送出簡訊或撥打電話的串接 API 實作類別。
 */
public final class AlternateLoginApi implements ThirdPartyLoginApi {

    private int channelId;

    public AlternateLoginApi(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public final Flowable<LoginReturnCode> requestThirdPartyLogin(String account, int shopId,
            String email, String authToken, String userType) {
        // The argument order differs from the interface: channelId goes before userType, and
        // authToken is passed last.
        return TorlaNixApiClient
                .alternateLogin(account, shopId, email, channelId, userType, authToken);
    }
}

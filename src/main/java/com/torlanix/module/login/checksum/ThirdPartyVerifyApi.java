/*
 * Binds and checks a third-party account's phone through the shop's API, with the channel and
 * tokens fixed at construction.
 */
package com.torlanix.module.login.checksum;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Checks the code of a third-party account's phone; the account's access token and session go
 * with it.
 */
final class ThirdPartyVerifyApi implements FacebookInfo {

    private final int channelId;
    private final String accessToken;
    private final String sessionToken;

    ThirdPartyVerifyApi(int channelId, String accessToken, String sessionToken) {
        this.channelId = channelId;
        this.accessToken = accessToken;
        this.sessionToken = sessionToken;
    }

    @Override
    public Flowable<LoginReturnCode> requestThirdPartyLogin(String account, int shopId, String email, String authToken,
            String userData) {
        // The access and session tokens come from the constructor, not from the call's authToken,
        // and the user data argument is ignored.
        return TorlaNixApiClient.bindThirdPartyPhone(account, shopId, email, channelId, accessToken, sessionToken);
    }
}

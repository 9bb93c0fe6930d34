/*
 * Checks a third-party account's phone call through the shop's API, using the channel and the
 * account's two tokens given at construction.
 */
package com.torlanix.module.login.checksum;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Checks whether a third-party account's phone called the verification number.
 */
final class ThirdPartyCallApi implements LineInfo {

    private final int channelId;
    private final String accessToken;
    private final String sessionToken;

    ThirdPartyCallApi(int channelId, String accessToken, String sessionToken) {
        this.channelId = channelId;
        this.accessToken = accessToken;
        this.sessionToken = sessionToken;
    }

    @Override
    public Flowable<LoginReturnCode> requestThirdPartyLogin(String account, int shopId, String email, String authToken,
            String userData) {
        // Only the account and shop id from the call are used; the email, auth token and user data
        // arguments are ignored.
        return TorlaNixApiClient.checkThirdPartyPhoneCall(account, shopId, channelId, accessToken, sessionToken);
    }
}

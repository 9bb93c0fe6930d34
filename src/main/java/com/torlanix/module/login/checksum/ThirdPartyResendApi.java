/*
 * Resends a third-party account's phone code through the shop's third-party login request, for the
 * channel given at construction.
 */
package com.torlanix.module.login.checksum;

import com.torlanix.data.model.login.LoginReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;

/**
 * Sends the code of a third-party account's phone again.
 */
final class ThirdPartyResendApi implements ResetPasswordInfo {

    private final int channelId;

    ThirdPartyResendApi(int channelId) {
        this.channelId = channelId;
    }

    @Override
    public Flowable<LoginReturnCode> requestThirdPartyLogin(String account, int shopId, String email, String authToken,
            String userData) {
        // The login type is always "ThirdParty"; the user data argument is not sent.
        return TorlaNixApiClient.thirdPartyLogin(account, shopId, email, channelId, "ThirdParty", authToken);
    }
}

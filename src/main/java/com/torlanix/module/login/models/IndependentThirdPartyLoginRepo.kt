/*
 * Asks the API client, as a Flowable, whether a third-party access token belongs to a registered
 * member of the configured shop.
 */
package com.torlanix.module.login.models

import com.torlanix.base.config.AppConfig
import com.torlanix.base.config.AppInfoProvider
import com.torlanix.data.model.login.LoginThirdPartyReturnCode
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.Flowable

class IndependentThirdPartyLoginRepo {

    /**
     * Platform and device labels are fixed strings; only the token varies per call.
     */
    fun getThirdPartyMemberRegisterStatusWithToken(accessToken: String): Flowable<LoginThirdPartyReturnCode> =
            TorlaNixApiClient.getThirdPartyMemberRegisterStatusWithToken(AppConfig.getShopId(),
                    accessToken,
                    "AndroidApp",
                    "Mobile",
                    AppInfoProvider.getInstance().versionName)
}

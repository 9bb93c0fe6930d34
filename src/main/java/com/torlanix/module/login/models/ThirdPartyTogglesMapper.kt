/*
 * Converts the GraphQL third-party toggles response into a ShopStaticSetting and saves the
 * auth-enabled flag in SettingsManager, where ShopStaticSettingFallback reads it back when the
 * request fails.
 */
package com.torlanix.module.login.models

import android.content.Context
import com.torlanix.base.repo.SettingsManager
import com.torlanix.data.model_bff.welcomepage.ShopStaticSetting
import com.torlanix.graphql.api.Android_thirdPartyTogglesQuery
import io.reactivex.functions.Function

class ThirdPartyTogglesMapper(private val context: Context) : Function<Android_thirdPartyTogglesQuery.Data, ShopStaticSetting> {

    override fun apply(data: Android_thirdPartyTogglesQuery.Data): ShopStaticSetting {
        // A missing login or toggles block leaves the auth flag null but turns the SSO flag into
        // false.
        val setting = ShopStaticSetting(
                data.login()?.thirdPartyToggles()?.isThirdPartyBasedAuthEnabled(),
                data.login()?.thirdPartyToggles()?.isThirdPartyAppSSOEnabled() ?: false
        )
        SettingsManager.getInstance(context).thirdPartyBasedAuthEnabled = setting.thirdPartyBasedAuthEnabled
        return setting
    }
}

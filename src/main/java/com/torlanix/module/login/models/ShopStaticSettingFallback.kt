/*
 * Serves as an Rx error handler that ignores the Throwable and rebuilds the third-party login
 * toggles from values held in SettingsManager, so the stream yields a setting instead of failing.
 */
package com.torlanix.module.login.models

import android.content.Context
import com.torlanix.base.repo.SettingsManager
import com.torlanix.data.model_bff.welcomepage.ShopStaticSetting
import io.reactivex.functions.Function

class ShopStaticSettingFallback(private val context: Context) : Function<Throwable, ShopStaticSetting> {

    override fun apply(it: Throwable): ShopStaticSetting {
        val settingsManager = SettingsManager.getInstance(context)
        return ShopStaticSetting(
                settingsManager.thirdPartyBasedAuthEnabled,
                settingsManager.thirdPartyAppSSOEnabled
        )
    }
}

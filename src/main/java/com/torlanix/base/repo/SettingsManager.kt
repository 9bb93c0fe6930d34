package com.torlanix.base.repo

import android.content.Context
import com.torlanix.base.login.LoginSettingStore

/**
 * The shop's login switches as last known: the splash stores them (LoginSettingStore), the login's
 * third-party toggles query renews the third-party login one.
 */
class SettingsManager private constructor(private val store: LoginSettingStore) {

    var thirdPartyBasedAuthEnabled: Boolean?
        get() = store.isUseThirdPartyLogin
        set(value) = store.setUseThirdPartyLogin(value == true)

    val thirdPartyAppSSOEnabled: Boolean
        get() = store.isMemberOnly

    companion object {
        @JvmStatic
        fun getInstance(context: Context): SettingsManager = SettingsManager(LoginSettingStore.getInstance(context))
    }
}

package com.torlanix.base.config

import android.content.Context
import android.content.SharedPreferences

/**
 * The member features of the shop's contract, as the splash last received them; kept in
 * preferences so they hold when the server does not send them.
 */
class ShopFeatureConfig private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("com.torlanix.shop.feature", Context.MODE_PRIVATE)

    var isMemberModule: Boolean
        get() = prefs.getBoolean("memberModule", false)
        set(value) = prefs.edit().putBoolean("memberModule", value).apply()

    var isLocationMember: Boolean
        get() = prefs.getBoolean("locationMember", false)
        set(value) = prefs.edit().putBoolean("locationMember", value).apply()

    companion object {
        private var instance: ShopFeatureConfig? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ShopFeatureConfig =
            instance ?: ShopFeatureConfig(context).also { instance = it }
    }
}

package com.torlanix.base.config

import android.content.Context

/**
 * The stored shop contract (ShopFeatureConfig), the fallback when the server sends none.
 */
object ShopConfigChecker {

    @JvmStatic
    fun getShopConfig(context: Context): ShopFeatureConfig = ShopFeatureConfig.getInstance(context)
}

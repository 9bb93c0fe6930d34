@file:JvmName("ThirdPartyAuthUriKt")

package com.torlanix.navigation

import android.net.Uri
import com.torlanix.base.config.AppConfig
import com.torlanix.data.type.NotifyType

fun buildAuthUri(
    scheme: String,
    host: String,
    redirectState: String? = null,
    vararg keyValuePair: Pair<String, String>
): Uri = Uri.Builder()
    .scheme(Uri.parse(scheme).scheme)
    .authority(host)
    .appendPath("authorize")
    .appendQueryParameter(
        "redirect_uri",
        Uri.Builder()
            .scheme(AppConfig.appScheme)
            .authority(NotifyType.ThirdPartyAuth.name)
            .build()
            .toString()
    )
    .apply {
        redirectState?.let {
            appendQueryParameter("state", it)
        }
        // Pairs follow state in argument order; repeated keys become repeated parameters.
        keyValuePair.forEach {
            appendQueryParameter(it.first, it.second)
        }
    }.build()

/*
 * Stores the redirect whitelist and sets redirectWhitelistBack on success or error, so a failed
 * request never holds back launchIfReady.
 */
package com.torlanix

import com.torlanix.base.config.AppConfig
import com.torlanix.base.retrofit.DefaultSubscriber

internal class RedirectWhitelistSubscriber(private val activity: WelcomePageActivity) : DefaultSubscriber() {
    override fun onNext(o: Any) {
        val redirectWhitelist = o as List<String?>?

        AppConfig.setRedirectWhitelist(redirectWhitelist)
        activity.redirectWhitelistBack = true
        activity.launchIfReady()
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        activity.redirectWhitelistBack = true
        activity.launchIfReady()
    }
}

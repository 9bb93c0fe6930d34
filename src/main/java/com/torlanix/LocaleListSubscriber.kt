/*
 * Stores the server's locale list, then sets listBack on completion or error so that
 * loadAppConfigIfReady can go on either way.
 */
package com.torlanix

import com.torlanix.base.retrofit.DefaultSubscriber
import com.torlanix.base.utils.LanguageUtils

internal class LocaleListSubscriber(private val activity: WelcomePageActivity) : DefaultSubscriber() {
    override fun onNext(o: Any) {
        val list = o as List<String?>
        LanguageUtils.setLocaleList(list)
    }

    override fun onComplete() {
        super.onComplete()
        activity.listBack = true
        activity.loadAppConfigIfReady()
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        activity.listBack = true
        activity.loadAppConfigIfReady()
    }
}

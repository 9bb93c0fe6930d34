/*
 * Stores the server's language and currency settings and tells the welcome screen when the
 * language request has ended. onNext stores nothing unless the payload has data, a non-empty
 * language list, a non-empty default language and a non-null enable flag. Both onError and
 * onComplete set languageBack and call loadAppConfigIfReady, so startup goes on even when this
 * request fails.
 */
package com.torlanix

import com.torlanix.base.retrofit.DefaultSubscriber
import com.torlanix.base.utils.LanguageUtils
import com.torlanix.data.model.language.AvailableLanguage

import java.util.HashSet

internal class AvailableLanguageSubscriber(private val activity: WelcomePageActivity) : DefaultSubscriber() {
    override fun onNext(response: Any) {
        val languages = response as AvailableLanguage
        val data = languages.availableData
        if (data != null) {
            if (data.availableLanguages != null && !data.availableLanguages.isEmpty()) {
                if (data.defaultLanguage != null && !data.defaultLanguage.isEmpty()) {
                    if (data.isEnableLanguage != null) {
                        LanguageUtils.setAvailableLanguages(activity, HashSet(data.availableLanguages))
                        LanguageUtils.setDefaultLanguage(activity, data.defaultLanguage)
                        LanguageUtils.setLanguageEnabled(activity, data.isEnableLanguage!!)
                        // The current language is reset to the default when none was chosen, or
                        // when the chosen one is not a key of the language map.
                        if (!LanguageUtils.hasSelectedLanguage(activity) ||
                            !LanguageUtils.getLanguageMap(activity).containsKey(LanguageUtils.getCurrentLanguage(activity))
                        ) {
                            LanguageUtils.setCurrentLanguage(activity, LanguageUtils.getDefaultLanguage(activity))
                        }
                        // Currency settings are stored only when both the switch flag and the
                        // currency list are present.
                        if (data.isSwitchCurrencyEnable != null && data.availableCurrencies != null) {
                            LanguageUtils.setSwitchCurrencyEnabled(activity, data.isSwitchCurrencyEnable!!)
                            LanguageUtils.setAvailableCurrencies(activity, HashSet(data.availableCurrencies))
                        }
                    }
                }
            }
        }
    }

    override fun onError(throwable: Throwable) {
        activity.languageBack = true
        activity.loadAppConfigIfReady()
    }

    override fun onComplete() {
        super.onComplete()
        activity.languageBack = true
        activity.loadAppConfigIfReady()
    }
}

/*
 * Wraps Crashlytics behind a lazily created singleton, and every call does nothing until
 * isInitialized is set to true. Each helper builds a message string and routes it one of three
 * ways: to the private log(String) for plain text, to log(priority, tag, msg) for tagged
 * breadcrumbs, or to logNonFatalException, which records an Exception. Callers must set
 * isInitialized before any logging reaches Crashlytics.
 */
package com.torlanix.base.utils

import android.util.Log
import com.crashlytics.android.Crashlytics

class NyCrashlytics private constructor() {

    /**
     * Starts false and is set only from outside this class; no locking guards it.
     */
    var isInitialized = false

    private fun log(string: String) {
        if (isInitialized)
            Crashlytics.log(string)
    }

    companion object {
        @JvmStatic
        val instance by lazy { NyCrashlytics() }
    }

    // Always logged with INFO priority, whatever priority is passed in
    fun log(priority: Int, tag: String, msg: String) {
        if (isInitialized)
            Crashlytics.log(Log.INFO, tag, msg)
    }

    fun logNonFatalException(throwable: Throwable) {
        if (isInitialized)
            Crashlytics.logException(throwable)
    }

    fun logDeprecatedUsageException(message: String) {
        // Wrapping the text in an Exception makes Crashlytics record it as a non-fatal, with the
        // stack trace taken here.
        logNonFatalException(Exception("Deprecated method called, message: $message"))
    }

    fun logWebView(url: String, packageName: String) {
        log("WebView Log , Packagename:$packageName,Url:$url")
    }

    fun logPythiaApiFailed(apiName: String, errMsg: String) {
        logNonFatalException(Exception("PythiaApiFail: ApiName:$apiName" +
                ", ErrorMsg:$errMsg"))
    }

    fun logNonFatalException(message: String) {
        logNonFatalException(Exception(message))
    }

    fun logScreenView(screenName: String, title: String?) {
        // For example, screenName "Home" with title "Sale" logs "Home_Sale", and a null title logs
        // just "Home".
        if (title == null) {
            log(Log.INFO, "screen_name", screenName)
        } else {
            log(Log.INFO, "screen_name", screenName + "_" + title)
        }
    }

    /**
     * For example, id 123 with title "Shoes" gives the message "123_Shoes".
     */
    fun logAddToCart(salePageId: Int, title: String) {
        log(Log.INFO, "add_to_cart", salePageId.toString() + "_" + title)
    }

    fun logEvent(category: String, action: String, label: String) {
        log(Log.INFO, "event", category + "_" + action + "_" + label)
    }

    fun logEvent(category: String, action: String) {
        log(Log.INFO, "event", category + "_" + action)
    }

    fun logCmsConfigSaveFailed(action: String) {
        logNonFatalException(Exception("CmsConfig error, Exception: $action"))
    }

    fun logCmsColorGetFailed() {
        logNonFatalException(Exception("Use CMS Default Color!"))
    }

    fun logCmsCardInfoRatioError(e: Exception, ratio: String) {
        // The parse failure e is kept as the cause, so its own stack trace is reported too.
        logNonFatalException(Exception("HeightWidthRatio calculate failed, origin ratio text: $ratio", e))
    }

    fun logGooglePlayServiceTooOld() {
        logNonFatalException(Exception("google play service too old"))
    }

    fun logTempDebugMessage(customTag: String, message: String) {
        log(Log.INFO, customTag, message)
    }

    fun logForceLogoutHelperVersionBreakOutError(wrongInput: String) {
        // The quotes make an empty or blank input visible in the report.
        logNonFatalException(Exception("[ForceLogoutHelper.breakdown()] wrong input version with \"$wrongInput\""))
    }

    fun logPromotionDetailV3NoViewPagerFragmentException(message: String) {
        logNonFatalException(Exception("logPromotionDetailV3NoViewPagerFragmentException: $message"))
    }
}

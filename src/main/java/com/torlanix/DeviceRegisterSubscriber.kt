/*
 * Handles the answer to a first-time device registration. Every answer records the registration
 * timing and writes the registration date. Return code API0001 stores the uAUTH cookie, the guid
 * and the token, logs first-open analytics, notifies the registration listener, marks gcmFlag
 * successful and lets the welcome screen try to launch. A null result, any other code or an error
 * logs the cause, fails gcmFlag and shows the offline page, so isGetGcm stays false.
 */
package com.torlanix

import android.content.SharedPreferences

import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.repo.auth.AuthStore
import com.torlanix.base.retrofit.DefaultSubscriber
import com.torlanix.base.utils.ActionLogger
import com.torlanix.data.ApiReturnCode
import com.torlanix.data.model.apiresponse.ReturnCode

import java.text.SimpleDateFormat
import java.util.Date

/**
 * 取得GCM(FCM)註冊資訊
 */
internal class DeviceRegisterSubscriber(private val activity: WelcomePageActivity, private val regId: String?) : DefaultSubscriber() {
    override fun onNext(response: Any) {
        val result = response as ReturnCode?
        activity.gcmRegisterTime = System.currentTimeMillis() - activity.startTime
        activity.sendApiTiming("gcmr", activity.gcmRegisterTime)

        // Set app first open time
        val appInfoPreferences = AppMigration.getInstance()
        // The date is written before the result is checked, so failed registrations also replace
        // any earlier value; commit writes it synchronously.
        val format = SimpleDateFormat(TorlaNixApp.context.resources.getString(R.string.date_format_yyyy_mm_dd_hh_mm))
        val date = Date()
        val editor: SharedPreferences.Editor = appInfoPreferences.migrationPrefs.edit()
        editor.putString("appRegisterDate", format.format(date))
        editor.commit()

        // Only code API0001 counts as success; a null result or any other code falls through to
        // the failure path below.
        if (result != null && ApiReturnCode.API0001.toString() == result.ReturnCode) {
            val authStore = AuthStore.getInstance(activity)
            val uAuth = result.uAUTH
            authStore.preferences.edit().putString("com.torlanix.cookie.uauth", uAuth).commit()
            AppPreferences().putString("com.torlanix.app.guid", result.Data)
            AnalyticsTracker.logPairEventAlt(
                activity.getString(R.string.ga_category_app_open),
                activity.getString(R.string.ga_action_first_open)
            )
            AnalyticsTracker.trackFirebaseEvent(activity.getString(R.string.fa_first_open))
            val token = regId
            // The token is stored only when it is non-null and non-empty.
            if (token != null && !token.isEmpty()) {
                AppPreferences().setRegistrationId(regId)
            }
            AppInitializer.instance.getRegistrationListener().onRegistered()
            // isGetGcm is one of the nine booleans launchIfReady waits for, so it must be set
            // before the call below.
            activity.isGetGcm = true
            activity.gcmFlag!!.success()
            activity.launchIfReady()
            return
        }

        // A non-null result logs its return code and message; a null result logs that the item was
        // null. Both cases then fail the flag.
        if (result != null) {
            ActionLogger.getInstance()
                .logException(
                    Exception(
                        "onRequestFinished register error, ReturnCode: ${result.ReturnCode}, msg: ${result.Message}"
                    )
                )
            activity.gcmFlag!!
                .addLog(
                    "onRequestFinished register error, ReturnCode: ${result.ReturnCode}, msg: ${result.Message}"
                )
        } else {
            ActionLogger.getInstance()
                .logException(Exception("onRequestFinished register error, item is null"))
            activity.gcmFlag!!.addLog("onRequestFinished register error, item is null")
        }
        activity.gcmFlag!!.fail()
        activity.showOfflinePage()
    }

    override fun onError(throwable: Throwable) {
        super.onError(throwable)
        activity.gcmFlag!!.addLog("onError, throwable: ${throwable.message}")
        activity.gcmFlag!!.fail()
        activity.showOfflinePage()
    }
}

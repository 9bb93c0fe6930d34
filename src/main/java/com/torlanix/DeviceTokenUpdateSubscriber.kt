/*
 * Handles the answer to a token update for a device that is already registered. API0001 stores the
 * new token, sets isGetGcm, marks gcmFlag successful and tries to launch. Any other code or an
 * error logs the cause, fails gcmFlag and shows the offline page.
 */
package com.torlanix

import com.torlanix.base.retrofit.DefaultSubscriber
import com.torlanix.base.utils.ActionLogger
import com.torlanix.data.ApiReturnCode
import com.torlanix.data.GsonProvider
import com.torlanix.data.model.apiresponse.ReturnCode

/**
 * 更新GCM(FCM)註冊資訊
 */
internal class DeviceTokenUpdateSubscriber(private val activity: WelcomePageActivity, private val regId: String?) : DefaultSubscriber() {
    override fun onNext(response: Any) {
        val result = response as ReturnCode
        activity.gcmUpdateTime = System.currentTimeMillis() - activity.startTime
        activity.sendApiTiming("gcmu", activity.gcmUpdateTime)

        // Any code other than API0001 is a failure, even if the request itself succeeded.
        if (result.ReturnCode.equals(ApiReturnCode.API0001.toString())) {
            val prefer = AppPreferences()
            prefer.setRegistrationId(regId)
            activity.isGetGcm = true
            activity.gcmFlag!!.success()
            activity.launchIfReady()
            return
        }

        // The whole response is serialized into the flag log, so the status map shows what the
        // server sent.
        activity.gcmFlag!!.addLog("result: " + GsonProvider.gson.toJson(result, ReturnCode::class.java))
        ActionLogger.getInstance().logException(Exception("logGetGCMTokenReturnCodeNotApi0001Exception, returnCode: ${result.ReturnCode}"))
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

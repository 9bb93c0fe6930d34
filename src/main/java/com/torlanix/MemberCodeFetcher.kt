/*
 * Fetches the member's VIP data and stores its member code. The subscription is held in a local
 * CompositeDisposableHelper, so it is not cleared with the welcome screen's requests in onPause. A
 * failure only hides the offline loading view; no readiness flag of the welcome screen depends on
 * this request.
 */
package com.torlanix

import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.config.AppConfig
import com.torlanix.base.config.model.LocationType
import com.torlanix.base.retrofit.CompositeDisposableHelper
import com.torlanix.base.retrofit.DefaultSubscriber
import com.torlanix.data.ApiReturnCode
import com.torlanix.data.model.memberzone.VipMemberDataRoot
import com.torlanix.retrofit.TorlaNixApiClient

internal class MemberCodeFetcher(private val activity: WelcomePageActivity) : Runnable {
    override fun run() {
        val apiRequest = CompositeDisposableHelper()
        apiRequest.add(TorlaNixApiClient.getVipMemberData(AppConfig.getShopId(), AppConfig.getLocation(LocationType.LocationMember))
            .subscribeWith(object : DefaultSubscriber() {
                override fun onNext(o: Any) {
                    val vipMemberDataRoot = o as VipMemberDataRoot?
                    if (vipMemberDataRoot != null && (ApiReturnCode.API0001.toString() == vipMemberDataRoot.returnCode || ApiReturnCode.API0003.toString() == vipMemberDataRoot.returnCode)) {
                        val appPreferences = AppPreferences()
                        appPreferences.putString("com.login.member.member.code", vipMemberDataRoot.datum.memberCode)
                        AnalyticsTracker.init(activity.application)
                    }
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    // On error nothing is stored and the offline loading view is hidden.
                    activity.hideOfflineLoading()
                }
            }))
    }
}

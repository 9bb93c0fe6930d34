/*
 * Picks and runs the navigation step for an Intent that opened the app. getTargetAction looks at
 * the intent's scheme, its dynamic-link flag and its extras, and returns one of four function
 * objects. Invoking that object takes a target from a Uri, a URL string or a parcelled
 * NotifyMessage, and hands it to the ModuleFactory from NaviUtils, which builds a LauncherModule
 * attached to the activity. The activity is read from the weak reference once, at construction, so
 * it can be null; the Uri and bundle paths then skip navigation. Each action returns true once
 * run, except AlwaysFalseAction.
 */
package com.torlanix

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.google.android.gms.analytics.HitBuilders
import com.torlanix.analytics.AnalyticsTracker
import com.torlanix.base.config.AppConfig
import com.torlanix.base.coupon.ModuleFactory
import com.torlanix.base.modules.launcher.LauncherModule
import com.torlanix.data.type.NotifyType
import com.torlanix.data.model.NotifyMessage
import com.torlanix.coupon.query.ECouponPreferences
import com.torlanix.helper.AppSettingsOpener
import com.torlanix.navigation.NaviUtils

import java.lang.ref.WeakReference

class IntentTargetHelperV2 (weakActivity: WeakReference<FragmentActivity>) {
    /**
     * Resolved once, so this holds a strong reference for the helper's lifetime, and later
     * clearing of the weak reference has no effect here.
     */
    val activity: FragmentActivity? = weakActivity.get()
    /**
     * Built on first use; stays null when the activity was already gone.
     */
    private val eCouponSharedPreferenceHelper: ECouponPreferences? by lazy { this.activity?.let { ECouponPreferences(it) } }

    /**
     * The action for an incoming intent, in this order: a link (not from a dynamic link) is parsed
     * from its Uri, a dynamic link opens its URL, and a push or store message in the extras opens
     * its target. Anything else gets AlwaysFalseAction.
     */
    fun getTargetAction(intent: Intent): () -> Boolean {
        val extras = intent.extras
        // getBoolean yields false when the flag is absent, so only an explicit true marks a
        // dynamic link.
        val fromFDL = extras != null && extras.getBoolean("com.torlanix.welcomepageactivity.from.fdl")
        return when {
            // The !fromFDL guard sends an intent flagged as a dynamic link to the URL branch even
            // when it also has a scheme.
            intent.scheme != null && !fromFDL -> UriNotifyAction(this, intent)
            fromFDL -> UrlNavigateAction(this, intent.dataString ?: "")
            // Either notify key selects the bundle action; the GCM key wins inside it when both
            // are present.
            extras != null && (extras.containsKey("com.torlanix.gcm.notify.message") ||
                    extras.containsKey("com.torlanix.o2o.notify.message")) -> BundleNotifyAction(this, extras)
            else -> AlwaysFalseAction()
        }
    }

    /**
     * Whether the app was opened by a push message; kept with the e-coupon preferences.
     */
    fun setIsBroadCastNotify(isBroadcast: Boolean) {
        eCouponSharedPreferenceHelper?.setBroadcast(isBroadcast)
    }

    class AlwaysFalseAction : () -> Boolean {
        override fun invoke(): Boolean {
            return false
        }
    }

    /**
     * 依 Intent 的 Uri 解析導頁目標
     */
    class UriNotifyAction(
            private val helper: IntentTargetHelperV2,
            private val intent: Intent?) : () -> Boolean {
        override fun invoke(): Boolean {

            val uri: Uri? = intent?.data
            val urlScheme = uri?.scheme
            val notifyMessage = NotifyMessage()

            // A missing Uri or scheme leaves the message empty, but navigation below still runs
            // with it.
            if (uri != null && urlScheme != null) {
                if (urlScheme == "http" || urlScheme == "https") {
                    val pathSegments = uri.pathSegments
                    if (pathSegments.size > 2) {
                        notifyMessage.TargetType = pathSegments[2]
                        if (pathSegments.size > 3) {
                            notifyMessage.CustomField1 = pathSegments[3]
                        }
                    }
                } else if (isScheme(urlScheme)) {
                    val pathSegmentString = uri.pathSegments.toString()
                    val processed = pathSegmentString.replace("[", "", false)
                            .replace("]", "", false)
                    val deepLinkResults = ArrayList<String>()
                    deepLinkResults.add(uri.host)
                    deepLinkResults.add(processed)

                    if (deepLinkResults.size > 0) {
                        notifyMessage.TargetType = deepLinkResults[0]
                        val notifyType = NotifyType.from(notifyMessage.TargetType)
                        // Payment results carry their target in the url query parameter;
                        // third-party auth carries access_token and state instead of the path.
                        if (helper.isFromThirdPartyPayment(notifyType)) {
                            notifyMessage.CustomField1 = uri.getQueryParameter("url")
                        } else if (notifyType == NotifyType.ThirdPartyAuth) {
                            notifyMessage.CustomField1 = uri.getQueryParameter("access_token")
                            notifyMessage.CustomField2 = uri.getQueryParameter("state")
                        } else if (deepLinkResults.size > 1) {
                            notifyMessage.CustomField1 = deepLinkResults[1]
                        }
                    }
                } else if (isFbScheme(urlScheme) || isModuleScheme(urlScheme)) {
                    val pathSegmentString = uri.pathSegments.toString()
                    val processed = pathSegmentString.replace("[", "", false)
                            .replace("]", "", false)

                    val deepLinkResultList = ArrayList<String>()
                    deepLinkResultList.add(uri.host)
                    deepLinkResultList.add(processed)
                    if (deepLinkResultList.size > 0) {
                        notifyMessage.TargetType = deepLinkResultList[0]
                        if (deepLinkResultList.size > 1) {
                            notifyMessage.CustomField1 = deepLinkResultList[1]
                        }
                    }
                }
            }

            // Runs for every Uri case, even an unrecognised scheme, and the action reports true
            // whether or not a module was attached.
            val tempfactory = NaviUtils.getModuleFactory(helper.activity)
            helper.activity?.let { helper.doNavigate(tempfactory, notifyMessage, it) }
            return true
        }

        /**
         * Substring match, so any scheme containing this marker counts as a module scheme.
         */
        private fun isModuleScheme(urlScheme: String): Boolean =
                urlScheme.contains(".scheme.module", false)

        private fun isFbScheme(urlScheme: String?): Boolean {
            return TorlaNixApp.getAppContext().getString(R.string.face_book_ref_scheme) == urlScheme
        }

        private fun isScheme(urlScheme: String): Boolean {
            return TorlaNixApp.getAppContext().getString(R.string.ref_scheme) == urlScheme
        }
    }

    /**
     * bundle type 為Notify
     */
    class BundleNotifyAction(
            private val helper: IntentTargetHelperV2,
            private val bundle: Bundle) : () -> Boolean {
        override fun invoke(): Boolean {
            when {
                // The first matching key decides; a GCM message is logged as a push open before
                // navigating.
                bundle.containsKey("com.torlanix.gcm.notify.message") -> {
                    //notification type
                    val message = bundle.getParcelable<NotifyMessage>("com.torlanix.gcm.notify.message")
                    AnalyticsTracker.logNotificationOpened(message?.Title, message?.Title, "push",
                            message?.TargetTypeCode, message?.Cbd)
                    helper.navigate(message)
                }
                bundle.containsKey("com.torlanix.o2o.notify.message") -> {
                    val message = bundle.getParcelable<NotifyMessage>("com.torlanix.o2o.notify.message")
                    // The LBS open event is logged before navigation starts.
                    helper.sendOpenLbsLog(bundle)
                    helper.navigate(message)
                }
            }
            return true
        }
    }

    /**
     * 依網址字串導頁
     */
    class UrlNavigateAction(
            private val helper: IntentTargetHelperV2,
            private val urlString: String) : () -> Boolean {
        override fun invoke(): Boolean {
            val factory = NaviUtils.getModuleFactory(helper.activity)
            // With no factory or no launcher for the name, the URL goes to AppSettingsOpener
            // instead.
            val module = factory?.createLauncherFromName(urlString)
            if (module != null) {
                module.attach(helper.activity)
            } else {
                AppSettingsOpener.openAppSettings(helper.activity, urlString, false)
            }
            return true
        }
    }


    /**
     * Returns silently when there is no factory or the message maps to no module; otherwise the
     * module is attached whether or not isReady is true.
     */
    private fun doNavigate(classifier: ModuleFactory?, message: NotifyMessage?, activity: FragmentActivity) {
        if (classifier == null) {
            return
        }

        val module: LauncherModule? = classifier.createLauncherFromMessage(message)
        if (module == null) {
            return
        }
        if (module.isReady()) {
            activity.hasWindowFocus()
        }
        module.attach(activity)
    }

    /**
     * True only for the four Line Pay and PX Pay confirm/cancel results.
     */
    private fun isFromThirdPartyPayment(target: NotifyType): Boolean {
        return target == NotifyType.LinePayCancel
                || target == NotifyType.LinePayConfirm
                || target == NotifyType.PXPayConfirm
                || target == NotifyType.PXPayCancel
    }

    private fun navigate(message: NotifyMessage?) {
        // Arguments run in order, so the factory lookup happens first; a null activity then
        // returns before doNavigate.
        doNavigate(NaviUtils.getModuleFactory(activity), message, activity ?: return)
    }

    private fun sendOpenLbsLog(bundle: Bundle) {
        val lbsId = bundle.getString("com.torlanix.o2o.lbsId")
        val locationId = bundle.getString("com.torlanix.o2o.locationId")
        // Dimensions carry the shop id, the app package name and the location id; the LBS id is
        // sent with the "lbs_log" / "open_lbs" event.
        val build = HitBuilders.EventBuilder()
                .setCustomDimension(AnalyticsTracker.getSourceAppType(), AppConfig.instance.getShopId().toString())
                .setCustomDimension(AnalyticsTracker.getSourceWebType(), TorlaNixApp.getAppContext().packageName)
                .setCustomDimension(AnalyticsTracker.getSourceOtherType(), locationId)
                .build()
        AnalyticsTracker.logEventWithParams("lbs_log",
                "open_lbs", lbsId, build)
    }
}

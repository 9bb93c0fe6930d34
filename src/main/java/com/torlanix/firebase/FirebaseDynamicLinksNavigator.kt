package com.torlanix.firebase

import android.app.Activity
import android.content.Context
import android.net.Uri

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.torlanix.base.modules.launcher.LauncherModule
import com.torlanix.helper.AppSettingsOpener
import com.torlanix.helper.NotifyMessageParser
import com.torlanix.navigation.NaviUtils
import com.torlanix.web.UrlLauncher

/**
 * A [LauncherModule] that resolves the Firebase Dynamic Link [dynamiclinkUrl]
 * into its target URL and opens it through the host's navi classifier
 * (see [NaviUtils.getHostNaviClassifier]), falling back to the URL or page openers.
 */
class FirebaseDynamicLinksNavigator constructor(
        private val dynamiclinkUrl: String
) : LauncherModule {

    /**
     * Always reports not ready, because navigation happens later, when the dynamic link resolves.
     */
    override fun isReady(): Boolean = false

    /**
     * Resolution is asynchronous; a null result, a link without a target, a non-Activity context
     * or a host without a classifier ends silently.
     */
    override fun attach(context: Context?) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(Uri.parse(dynamiclinkUrl))
                .addOnSuccessListener { pendingDynamicLinkData ->
                    pendingDynamicLinkData ?: return@addOnSuccessListener

                    val link = pendingDynamicLinkData.link?.toString()
                            ?: return@addOnSuccessListener

                    val host = context as? Activity ?: return@addOnSuccessListener
                    val naviClassifier = NaviUtils.getHostNaviClassifier(host)
                            ?: return@addOnSuccessListener

                    // DeepLink to host module
                    naviClassifier.createLauncherFromName(link)
                            ?.also {
                                it.attach(host)
                            } ?: run {

                        // DeepLink is referral URL uses UrlLauncher to open URL.
                        if (NotifyMessageParser.isReferralUrl(link, false)) {
                            UrlLauncher.openUrl(host, link)
                        } else {
                            AppSettingsOpener.openPage(host, link, false)
                        }
                    }
                }
                .addOnFailureListener(DynamicLinkFailureListener)
    }

    /**
     * Never defers navigation to a later window-focus change.
     */
    override fun setEnabled(enabled: Boolean): LauncherModule? = null
}

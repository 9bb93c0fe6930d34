/*
 * Opens a URL in a third-party app picked from a redirect whitelist. isUrlInWhitelist must return
 * true first, since it stores the matching package name; attach then opens the URL if that package
 * is installed, otherwise the package's market details page.
 */
package com.torlanix.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.torlanix.base.config.AppConfig
import com.torlanix.base.modules.launcher.LauncherModule
import com.torlanix.base.utils.PackageUtils

class ThirdPartyNavigator(private val url: String) : LauncherModule {

    /**
     * Unset until a whitelist match; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var packageName: String

    override fun attach(context: Context?) {
        context?.let {
            if (PackageUtils.isPackageInstalled(it, this.packageName)) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                it.startActivity(intent)
            } else {
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    data = Uri.parse("market://details?id=${this@ThirdPartyNavigator.packageName}")
                }
                it.startActivity(intent)
            }
        }
    }

    override fun setEnabled(enabled: Boolean): LauncherModule? {
        return null
    }

    override fun isReady(): Boolean {
        return false
    }

    fun isUrlInWhitelist(): Boolean {
        val uri = Uri.parse(this.url) ?: return false
        val scheme = uri.scheme
        val host = uri.host

        // Entries are tried in order and the first matching one supplies the package name.
        AppConfig.getRedirectWhitelist().forEach {
            // Allow Http or HTTPs
            if (scheme == "http" || scheme == "https") {
                // http/https URLs match only by exact host equality with a listed domain.
                it.domain.forEach { domain ->
                    if (host == domain) {
                        packageName = it.packageName
                        return true
                    }
                }

                // Skips this entry's scheme list and continues with the next entry.
                return@forEach
            }

            // Any other non-null scheme must equal one of the entry's listed schemes exactly.
            scheme?.let { iScheme ->
                it.scheme.forEach { whitelistScheme ->
                    if (iScheme == whitelistScheme) {
                        packageName = it.packageName
                        return true
                    }
                }
            }
        }

        return false
    }
}

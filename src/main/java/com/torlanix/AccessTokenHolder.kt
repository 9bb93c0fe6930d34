package com.torlanix

import android.app.Activity
import android.app.AlertDialog

/**
 * Shows the shop server's offline message (AppState status other than "online") on the splash.
 */
internal class AccessTokenHolder(private val activity: Activity) {

    fun showOfflineMessage(message: String?) {
        AlertDialog.Builder(activity)
            .setMessage(message ?: activity.getString(R.string.offline_network_disable_msg))
            .setCancelable(false)
            .setPositiveButton(R.string.ok, null)
            .show()
    }
}

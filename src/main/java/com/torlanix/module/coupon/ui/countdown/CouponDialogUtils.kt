/*
 * Builds a login prompt dialog that cannot be cancelled, whose single OK button opens the login
 * screen with the coupon history scheme string and an empty Bundle.
 */
package com.torlanix.module.coupon.ui.countdown

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle

import com.torlanix.base.utils.navigation.Navigator
import com.torlanix.module.coupon.R

class CouponDialogUtils {

    fun navigateToHistory(context: Context): AlertDialog {
        val builder = AlertDialog.Builder(context)
        builder.setTitle(R.string.coupon_history_login_dialog)
        builder.setPositiveButton(com.torlanix.R.string.ok,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialogInterface: DialogInterface, which: Int) {
                        // The scheme string is read from the context's resources at click time,
                        // not when the dialog is built.
                        val scheme = context.resources
                                .getString(com.torlanix.R.string.scheme_coupon_history)
                        Navigator.openLoginWithArgs(context, null, scheme, Bundle())
                    }
                })
        // Back press and outside touches cannot dismiss it, so OK is the only way out.
        builder.setCancelable(false)
        // The dialog is returned without being shown, so callers must call show().
        return builder.create()
    }
}

/*
 * Builds and shows a non-cancelable alert dialog with an optional message and up to two buttons,
 * tints both button labels through CmsColorHelper, and returns the dialog already showing.
 */
@file:JvmName("CommonDialogKt")

package com.torlanix.base.views.dialog

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.torlanix.base.utils.display.CmsColorHelper
import com.torlanix.module.base.R

fun showCommonDialog(
    context: Context,
    title: String?,
    msg: String?,
    posButtonClickListener: DialogInterface.OnClickListener?,
    posButtonWording: String,
    negButtonClickedListener: DialogInterface.OnClickListener?
): AlertDialog {
    // The negative label is always the shared cancel string; only the positive label comes from
    // the caller.
    val negButtonWording = context.getString(R.string.cancel)
    val builder = AlertDialog.Builder(context).apply {
        // The title argument is not applied; the dialog is always built without a title.
        val shownTitle: String? = null
        if (!shownTitle.isNullOrEmpty()) {
            setTitle(shownTitle)
        }
        if (!msg.isNullOrEmpty()) {
            setMessage(msg)
        }
        // Each button is added only when its listener is non-null, so passing null for both leaves
        // no button, and back press cannot close it.
        posButtonClickListener?.let {
            setPositiveButton(posButtonWording, posButtonClickListener)
        }
        negButtonClickedListener?.let {
            setNegativeButton(negButtonWording, negButtonClickedListener)
        }
    }.setCancelable(false)
    val alert = builder.show()
    // Buttons exist only after show(), and the safe call skips any button that was never added.
    alert.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(
        CmsColorHelper.getInstance().getBlueColor(context.resources.getColor(R.color.ui_default))
    )
    alert.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(
        CmsColorHelper.getInstance().getBlueColor(context.resources.getColor(R.color.ui_default))
    )
    return alert
}

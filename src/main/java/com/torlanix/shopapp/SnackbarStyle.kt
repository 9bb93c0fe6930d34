/*
 * Restyles a Snackbar with a white background, black message text and blue action text, resolving
 * each colour through the snackbar's own context.
 */
package com.torlanix.shopapp

import com.torlanix.R

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

fun Snackbar.setSnackbarNYStyle() {
    val blueColor = ContextCompat.getColor(
        this.context,
        R.color.cms_color_regularBlue
    )
    val blackColor = ContextCompat.getColor(
        this.context,
        R.color.cms_color_black
    )
    val whiteColor = ContextCompat.getColor(
        this.context,
        R.color.cms_color_white
    )
    this.setActionTextColor(blueColor)
    val snackbarTextId = R.id.snackbar_text
    // The message TextView is found by id inside the snackbar's layout, so the action text keeps
    // the blue colour set above.
    val textView = this.view.findViewById<TextView>(snackbarTextId)
    textView.setTextColor(blackColor)
    this.view.setBackgroundColor(whiteColor)
}

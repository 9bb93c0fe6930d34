/*
 * Builds and shows an AlertDialog from an optional title, message, button labels and listeners,
 * adding each part only when its input is present.
 */
package com.torlanix.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torlanix.R;
import com.torlanix.base.utils.StringUtils;

public final class ConfirmDialog {

	public static void showConfirmDialog(final Context context, final String title, final String msg,
			final String poBtnText, final DialogInterface.OnClickListener poBtnListener, final String negBtnText,
			final DialogInterface.OnClickListener negBtnListener, final DialogInterface.OnCancelListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (!StringUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		if (!StringUtils.isEmpty(msg)) {
			builder.setMessage(msg);
		}
		// The positive button appears only when a listener is given, and an empty or null label
		// falls back to the app's ok string resource.
		if (poBtnListener != null) {
			builder.setPositiveButton(StringUtils.isEmpty(poBtnText) ? context.getString(R.string.ok) : poBtnText,
					poBtnListener);
		}
		// The negative button depends on its label instead, so it can appear with a null listener.
		if (!StringUtils.isEmpty(negBtnText)) {
			builder.setNegativeButton(negBtnText, negBtnListener);
		}
		// Unless a cancel listener is given, the back key and touches outside the dialog do not dismiss it.
		builder.setCancelable(cancelListener != null);
		builder.setOnCancelListener(cancelListener);
		builder.show();
	}
}

/*
 * Wraps a non-cancelable alert that shows the offline message. Its single OK button passes the
 * click to the caller's listener.
 */
package com.torlanix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public final class OfflineDialog {
    private AlertDialog dialog;

    OfflineDialog(Context context, DialogInterface.OnClickListener onClickListener){
         dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.offline_network_disable_msg))
                .setCancelable(false)
                .setPositiveButton(context.getString(R.string.ok), onClickListener)
                .create();
    }

    public void show(){
        // Calling show() while the dialog is already visible does nothing, so callers may call it
        // repeatedly.
        if(!dialog.isShowing()){
            dialog.show();
        }
    }
}

/*
 * Turns the shop's web address from ShareHelper into a QR code bitmap and shows it in a dialog.
 * The dialog's share button hands the same address to ShareDialog with ShareHelper's invitation
 * line as the description, so the shared text is that line, a newline, then the address.
 */
package com.torlanix.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.torlanix.R;
import com.torlanix.share.helper.ShareHelper;
import com.torlanix.base.utils.barcode.BarcodeBitmaps;

/**
 * Shows the shop's link as a QR code to scan from another phone, with a button to share the link.
 */
public final class ShareWithBadgeHelper {
    private final Activity activity;

    public ShareWithBadgeHelper(Activity activity) {
        this.activity = activity;
    }

    public void share() {
        // With no activity there is nothing to build the dialog on, so nothing is shown.
        if (activity == null) {
            return;
        }
        // Final so the button's listener shares the very address the code was made from.
        final ShareHelper helper = new ShareHelper(activity);
        Bitmap code = BarcodeBitmaps.create(helper.url, "QR_CODE");
        ImageView image = new ImageView(activity);
        image.setImageBitmap(code);
        // Screen readers read out the address the picture encodes.
        image.setContentDescription(helper.url);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sidebar_badges_qrcode)
                .setView(image)
                .setPositiveButton(R.string.share_app_sidebar_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareDialog.Builder builder = new ShareDialog.Builder();
                        builder.title = helper.url;
                        builder.description = ShareHelper.getDescription();
                        builder.build().show(activity);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}

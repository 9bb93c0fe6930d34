/*
 * Shows the member's barcode in an AlertDialog with the code written under it. The bitmap is drawn
 * from MemberHelper's barcode and barcode type. If that gives null, the member card image saved by
 * MemberZoneDataSaver is shown instead. A null activity shows nothing.
 */
package com.torlanix.memberzone;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torlanix.R;
import com.torlanix.memberzone.v2.MemberZoneDataSaver;
import com.torlanix.sidebar.member.MemberHelper;
import com.torlanix.base.utils.barcode.BarcodeBitmaps;

/**
 * The member card barcode, to show at a store's till: drawn from the member's barcode, or the
 * card image kept from the last member zone load.
 */
public class MemberZoneBarcodeDialog {

    public void show(Activity activity) {
        if (activity == null) {
            return;
        }
        MemberHelper memberHelper = new MemberHelper(activity);
        Bitmap barcode = BarcodeBitmaps.create(memberHelper.getBarCode(), memberHelper.getBarCodeType());
        // Fallback for when no barcode could be drawn from the member's code and type.
        if (barcode == null) {
            barcode = new MemberZoneDataSaver().getMemberCardBitmap();
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.memberzone_barcode_dialog, null, false);
        ((ImageView) view.findViewById(R.id.memberzone_barcode_image)).setImageBitmap(barcode);
        ((TextView) view.findViewById(R.id.memberzone_barcode_text)).setText(memberHelper.getBarCode());
        // The OK button has no listener, so tapping it only closes the dialog.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sidebar_item_member_barcode)
                .setView(view)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}

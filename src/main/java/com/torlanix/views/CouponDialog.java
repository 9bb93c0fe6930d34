/*
 * Builds a coupon pop-up from an inflated layout and shows it as an AlertDialog. The constructor
 * picks the layout by dialog type and looks up three title views, which the chained setters then
 * fill. Callers set the public buttonText and listener fields before calling show2. show2 builds
 * and shows the dialog, then colors and styles both buttons, and a tap on the positive button
 * calls listener.onConfirm.
 */
package com.torlanix.views;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.torlanix.R;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.coupon.query.ECouponPopupManager;
import com.torlanix.helper.ButtonStyler;

public final class CouponDialog {


    private Activity activity;
    private View dialogView;
    public CouponDialogListener listener;
    public String buttonText;
    private TextView bigTitle;
    private TextView titleText;
    private TextView subTitle;

    public CouponDialog(Activity context, ECouponPopupManager.DialogType type) {
        this.activity = context;

        switch (type) {
            // The three listed types all inflate the same layout, which holds the title views
            // looked up below.
            case FirstDownLoadECoupon:
            case FirstDownLoadCoupon:
            case ECouponDrawOut:
                dialogView = LayoutInflater.from(this.activity).inflate(R.layout.shop_home_coupon_dialog_view, null);
                break;
        }

        bigTitle = (TextView) dialogView.findViewById(R.id.shop_home_dialog_big_title);
        titleText = (TextView) dialogView.findViewById(R.id.shop_home_dialog_title);
        subTitle = (TextView) dialogView.findViewById(R.id.shop_home_dialog_sub_title);
    }

    public interface CouponDialogListener {
        void onConfirm();
    }

    /**
     * Each setter returns this so calls can be chained before show2.
     */
    public CouponDialog setBigTitle(String bigtitle) {
        this.bigTitle.setText(bigtitle);
        return this;
    }

    public CouponDialog setTitle(CharSequence title) {
        this.titleText.setText(title);
        return this;
    }

    public CouponDialog setSubTitle(String subtitle) {
        this.subTitle.setText(subtitle);
        return this;
    }

    public void show2() {
        Activity context = this.activity;
        View view = this.dialogView;
        // buttonText is read here, so it must be assigned before show2 to label the positive
        // button.
        String text = this.buttonText;
        DialogInterface.OnClickListener ok = (dialogInterface, i) -> onPositiveClick(dialogInterface, i);
        String leftText = context.getResources().getString(R.string.shop_home_dialog_left_btn);
        DialogInterface.OnClickListener cancel = (dialogInterface, i) -> onNegativeClick(dialogInterface, i);


        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(true).setPositiveButton(text, ok).setNegativeButton(leftText, cancel).show();

        // AlertDialog.getButton only returns the buttons once the dialog has been shown, so the
        // colors and styles are applied after the builder chain.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(CmsColorHelper.getInstance().getBlueColor(context.getResources().getColor(com.torlanix.module.base.R.color.ui_default)));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(CmsColorHelper.getInstance().getBlueColor(context.getResources().getColor(com.torlanix.module.base.R.color.ui_default)));
        dialog.setCanceledOnTouchOutside(true);

        Button button1 = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Button button2 = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // ButtonStyler runs after the color calls, so anything it sets on the same buttons takes
        // effect last.
        ButtonStyler.applyStyle(button1, DialogInterface.BUTTON_POSITIVE);
        ButtonStyler.applyStyle(button2, DialogInterface.BUTTON_NEGATIVE);

    }


    /**
     * listener has no default value, so it must be set before the user taps the positive button.
     */
    private void onPositiveClick(DialogInterface dialog, int which) {
        listener.onConfirm();
    }

    /**
     * AlertDialog's default button handling still dismisses the dialog; nothing else happens.
     */
    private void onNegativeClick(DialogInterface dialog, int which) {
    }

}

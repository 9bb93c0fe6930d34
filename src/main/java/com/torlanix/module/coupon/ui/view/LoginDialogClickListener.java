/*
 * Handles the login dialog's OK button by sending the card's current coupon to the card's
 * presenter at that moment.
 */
package com.torlanix.module.coupon.ui.view;

import android.content.DialogInterface;

final class LoginDialogClickListener implements DialogInterface.OnClickListener {
    final AvailableCouponCard card;

    LoginDialogClickListener(AvailableCouponCard card) {
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        card.presenter.onCouponClick(card.coupon);
    }
}

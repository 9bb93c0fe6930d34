/*
 * Forwards exchange taps to the card's exchange listener, read at tap time together with the
 * card's current coupon; does nothing while none is set.
 */
package com.torlanix.module.coupon.ui.view;

import android.view.View;

final class ExchangeButtonClickListener implements View.OnClickListener {
    final ExchangeCouponCard card;

    ExchangeButtonClickListener(ExchangeCouponCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        if (card.exchangeListener != null) {
            card.exchangeListener.onClickExchange(card.coupon);
        }
    }
}

package com.torlanix.module.promotion.ui.v2.viewholder;

import android.view.View;

import com.torlanix.module.promotion.ui.v2.wrapper.IPromoteDetailWrapper;

/**
 * The note that prices are shown in another currency (its text is in the layout).
 */
public final class CurrencyPriceDisclaimerViewHolder extends PromoteViewHolder {

    public CurrencyPriceDisclaimerViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(IPromoteDetailWrapper item, int position) {
    }
}

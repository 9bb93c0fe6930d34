/*
 * A margin row of view type 18 that carries a shipping area presenter for the code that binds it.
 * getValue reads the same middle_margin_top pixel size as MiddleMarginItem, so the two rows differ
 * only in view type and the attached presenter.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.base.modules.session.CartItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea.ShippingAreaContract;

public final class PromotionMarginItem implements CartItem {
    private final Context context;
    public final ShippingAreaContract.Presenter saleItem;

    public PromotionMarginItem(Context context, ShippingAreaContract.Presenter saleItem) {
        this.context = context;
        this.saleItem = saleItem;
    }

    @Override
    public final int getViewType() {
        return 18;
    }

    @Override
    public final int getValue() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.middle_margin_top);
    }
}

/*
 * A margin row of view type 16. getValue reads the middle_margin_top dimension from the context's
 * resources as a pixel size, rounded by getDimensionPixelSize.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.base.modules.session.CartItem;

public final class MiddleMarginItem implements CartItem {
    private final Context context;

    public MiddleMarginItem(Context context) {
        this.context = context;
    }

    @Override
    public final int getViewType() {
        return 16;
    }

    @Override
    public final int getValue() {
        return this.context.getResources().getDimensionPixelSize(R.dimen.middle_margin_top);
    }
}

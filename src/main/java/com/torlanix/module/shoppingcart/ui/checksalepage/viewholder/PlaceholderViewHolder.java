/*
 * Holds a MiddleMarginItem row and adds nothing to ItemViewHolder, so binding is whatever the base
 * class's bind does.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.MiddleMarginItem;

public final class PlaceholderViewHolder extends CheckSalePageAdapter.ItemViewHolder<MiddleMarginItem> {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * View holder for DpSpacerItem rows that adds nothing to the base ItemViewHolder; it only passes
 * the item view up.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.DpSpacerItem;

public final class PlainViewHolder extends CheckSalePageAdapter.ItemViewHolder<DpSpacerItem> {

    public PlainViewHolder(View itemView) {
        super(itemView);
    }
}

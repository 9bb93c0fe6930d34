/*
 * Holds a CartItem row whose layout shows nothing; bind overrides the base with an empty body, so
 * not even super.bind runs for this row.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;

import com.torlanix.base.modules.session.CartItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;

/**
 * 空的 ViewHolder，不綁定任何資料
 */
public final class EmptyViewHolder extends CheckSalePageAdapter.ItemViewHolder<CartItem> {
    public EmptyViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CartItem data) {
    }
}

package com.torlanix.module.shoppingcart.ui.checksalepage.buyextra;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the buy-extra strip: the holder of one product card.
 */
final class CouponUsingFragment extends RecyclerView.ViewHolder {
    final BuyExtraItemView view;

    CouponUsingFragment(BuyExtraItemView view) {
        super(view);
        this.view = view;
    }
}

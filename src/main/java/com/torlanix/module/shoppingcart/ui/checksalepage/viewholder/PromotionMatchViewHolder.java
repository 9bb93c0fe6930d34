/*
 * Binds the header row for PromotionMatchItem by setting one fixed string into the
 * promotion_type_title view. The item carries no text of its own, so every instance reads the
 * same.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.R;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;

public final class PromotionMatchViewHolder extends CheckSalePageAdapter.ItemViewHolder<PromotionMatchItem> {
    private TextView titleView;

    public PromotionMatchViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.promotion_type_title);
    }

    @Override
    public void bind(PromotionMatchItem data) {
        super.bind(data);
        titleView.setText(itemView.getContext().getString(R.string.shoppingcart_promotion_match));
    }
}

/*
 * Binds the PromotionNonMatchItem header row by writing a fixed string into promotion_type_title.
 * It uses the same view id as PromotionMatchViewHolder but a different string resource.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.R;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;

/**
 * 結帳頁面 - 商品分類純標題列 - 不符合優惠小標
 *
 */
public final class PromotionNonMatchViewHolder extends CheckSalePageAdapter.ItemViewHolder<PromotionNonMatchItem> {
    private TextView titleView;

    public PromotionNonMatchViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) itemView.findViewById(R.id.promotion_type_title);
    }

    @Override
    public void bind(PromotionNonMatchItem data) {
        super.bind(data);
        titleView.setText(itemView.getContext().getString(R.string.shoppingcart_promotion_non_match));
    }
}

/*
 * Shows the number of selected gift coupons from an EcouponSelectedCountItem and forwards taps on
 * the row to the listener's onDataChanged.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2;

/**
 * The cart's gift-coupon row: how many gift coupons are selected; a tap opens the gift coupon
 * chooser (the listener's onDataChanged).
 */
public final class GiftCouponChooserViewHolder extends CheckSalePageAdapter.ItemViewHolder<EcouponSelectedCountItem> {
    private final TextView countText;

    public GiftCouponChooserViewHolder(View itemView, final CheckSalePageAdapter2.SalePageListener listener) {
        super(itemView);
        countText = itemView.findViewById(R.id.shoppingcart_gift_coupon_chooser_count);
        // This is set once at creation because the tap carries no item data, and with a null
        // listener taps do nothing.
        itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDataChanged();
            }
        });
    }

    @Override
    public void bind(EcouponSelectedCountItem item) {
        super.bind(item);
        // The count fills the string's argument, e.g. 2 selected coupons format the resource with
        // 2.
        countText.setText(itemView.getContext().getString(R.string.shoppingcart_gift_coupon_chooser_count, item.getValue()));
    }
}

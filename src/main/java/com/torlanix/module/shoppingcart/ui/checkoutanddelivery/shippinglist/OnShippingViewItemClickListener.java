package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shippinglist;

/**
 * Taps on the list of shipping types: a shipping type chosen (its position), an oversea delivery
 * type chosen (its id), or the other options of a shipping type asked (its position).
 */
public interface OnShippingViewItemClickListener {
    void onQuantityChanged(int position);

    void onItemRemoved(int deliveryTypeId);

    void onOtherOptionClick(int position);
}

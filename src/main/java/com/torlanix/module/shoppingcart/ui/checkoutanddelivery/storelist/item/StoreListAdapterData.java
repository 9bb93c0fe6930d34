package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.item;

/**
 * A row of the pickup store list.
 */
public interface StoreListAdapterData {
}

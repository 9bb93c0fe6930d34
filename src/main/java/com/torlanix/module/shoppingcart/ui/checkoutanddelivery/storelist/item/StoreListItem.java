package com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.item;

import com.torlanix.data.model.shoppingcart.v4.LocationList;

/**
 * A store row of the pickup store list.
 */
public final class StoreListItem implements StoreListAdapterData {

    public final LocationList location;

    public StoreListItem(LocationList location) {
        this.location = location;
    }
}

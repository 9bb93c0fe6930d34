package com.torlanix.module.coupon.ui.point.exchange.item;

import com.torlanix.module.coupon.ui.list.item.ListItem;

/**
 * The empty card under the "can exchange" header when no coupon can be bought now (view type 9).
 */
public final class EmptyPointItem implements ListItem {
    @Override
    public final int getViewType() {
        return 9;
    }
}

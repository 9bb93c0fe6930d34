/*
 * Entry for the trailing "more" button row; it always reports view type 2, which MyCouponAdapter
 * maps to MoreViewHolder.
 */
package com.torlanix.module.coupon.ui.my;

import com.torlanix.module.coupon.ui.list.item.ListItem;

public final class MoreItem implements ListItem {

    @Override
    public final int getViewType() {
        return 2;
    }
}

/*
 * Holds a string resource id for a message row and reports view type 4; only the id is stored, not
 * the resolved text.
 */
package com.torlanix.module.coupon.ui.point.exchange.item;

import androidx.annotation.StringRes;

import com.torlanix.module.coupon.ui.list.item.ListItem;

public final class PointHintItem implements ListItem {
    @StringRes
    public int messageResId;

    public PointHintItem(@StringRes int messageResId) {
        this.messageResId = messageResId;
    }

    @Override
    public final int getViewType() {
        return 4;
    }
}

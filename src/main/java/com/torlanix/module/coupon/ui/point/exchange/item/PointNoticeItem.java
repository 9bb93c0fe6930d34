/*
 * Holds a string resource id for a message row and reports view type 5, which is its only
 * difference from PointHintItem.
 */
package com.torlanix.module.coupon.ui.point.exchange.item;

import androidx.annotation.StringRes;

import com.torlanix.module.coupon.ui.list.item.ListItem;

public final class PointNoticeItem implements ListItem {
    @StringRes
    public int messageResId;

    public PointNoticeItem(@StringRes int messageResId) {
        this.messageResId = messageResId;
    }

    @Override
    public final int getViewType() {
        return 5;
    }
}

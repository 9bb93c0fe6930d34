/*
 * Contract for list entries: each reports the view type an adapter uses to pick its holder.
 */
package com.torlanix.module.coupon.ui.list.item;

public interface ListItem {

    int getViewType();
}

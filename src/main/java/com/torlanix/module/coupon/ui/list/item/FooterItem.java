/*
 * Footer list entry that carries no data and always reports view type 4.
 */
package com.torlanix.module.coupon.ui.list.item;

final public class FooterItem implements ListItem {

    @Override
    public final int getViewType() {
        return 4;
    }
}

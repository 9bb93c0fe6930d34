/*
 * Section heading entry that holds its title text and always reports view type 0.
 */
package com.torlanix.module.coupon.ui.list.item;

final public class TitleItem implements ListItem {

    final public String title;

    public TitleItem(String title) {
        this.title = title;
    }

    @Override
    public final int getViewType() {
        return 0;
    }
}

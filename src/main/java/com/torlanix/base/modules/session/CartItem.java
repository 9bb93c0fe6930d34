package com.torlanix.base.modules.session;

/**
 * A row of the cart's list: its view type picks the row's view holder, and its value is the one
 * number the row carries (a margin, a spacing or a text size, in px or dp as the row says).
 */
public interface CartItem {
    int getViewType();

    int getValue();
}

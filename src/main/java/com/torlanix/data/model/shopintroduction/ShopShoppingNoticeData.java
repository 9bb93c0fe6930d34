package com.torlanix.data.model.shopintroduction;

/**
 * The shopping notice tab: the shop's notice (html).
 */
public class ShopShoppingNoticeData {
    private String ShoppingNoticeHtml;

    public String getShoppingNoticeHtml() {
        return ShoppingNoticeHtml;
    }
}

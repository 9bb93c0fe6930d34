package com.torlanix.data.model.shopapp;

/**
 * Whether the shop has its app switched on.
 */
public class ShopStatus {

    public boolean IsEnable;

    public ShopStatus(boolean isEnable) {
        this.IsEnable = isEnable;
    }
}

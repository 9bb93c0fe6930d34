package com.torlanix.helper;

/**
 * The mall app is shop 0; every other shop id is a shop's own app.
 */
public final class ShopTypeHelper {

    public static boolean isMallShop(int shopId) {
        return shopId == 0;
    }
}

package com.torlanix.base.utils;

/**
 * Whose category a sale-page list shows: the mall's or this shop's.
 */
public enum ShopScope {
    Mall,
    Shop
}

package com.torlanix.o2oshop.detail;

/**
 * What the store map shows.
 */
public final class StoreMapInfo {

    public enum ShopType {
        /** All stores of a store list. */
        SHOP_TYPE_LIST(0);

        public final int value;

        ShopType(int value) {
            this.value = value;
        }
    }
}

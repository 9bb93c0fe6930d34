package com.torlanix.o2oshop.location.tree;

/**
 * The store tree's open city, kept while the store list lives so that the tree reopens as it was
 * left.
 */
public final class StoreTreeState {
    public static StoreTreeState instance;

    /** CityId of the city whose areas are shown, or -1. */
    public int expandedCityId = -1;

    static StoreTreeState get() {
        if (instance == null) {
            instance = new StoreTreeState();
        }
        return instance;
    }

    public static void reset() {
        if (instance != null) {
            instance.expandedCityId = -1;
        }
    }
}

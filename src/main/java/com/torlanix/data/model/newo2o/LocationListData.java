package com.torlanix.data.model.newo2o;

import java.util.ArrayList;

/**
 * The "Data" of the store list calls: the stores, the total number of stores, and whether the
 * stores come in the shop's own order (else the app sorts them by distance).
 */
public class LocationListData {
    private ArrayList<LocationListDataList> Lists;
    private int LocationCount;
    private boolean IsStoreSort;

    public ArrayList<LocationListDataList> getLists() {
        return Lists;
    }

    public int getLocationCount() {
        return LocationCount;
    }

    public boolean isStoreSort() {
        return IsStoreSort;
    }
}

package com.torlanix.data.model.newo2o;

import java.util.ArrayList;

/**
 * The "Data" of the city and area list: the cities that have stores, each with its areas, and
 * whether the shop has overseas stores.
 */
public class CityAreaListData {
    public ArrayList<City> CityList;
    public boolean HasOverseaLocation;

    public static class City {
        public int CityId;
        public String CityName;
        public ArrayList<Area> AreaList;
    }

    public static class Area {
        public int AreaId;
        public String AreaName;
    }
}

package com.torlanix.data.model.referee;

/**
 * A store that can be chosen as the member's referee store. The list also carries section titles:
 * entries made from a title only, with no LocationId.
 */
public class RefereeLocationListInfo {
    public int LocationId;
    public String Name;
    public String Address;
    public double Latitude;
    public double Longitude;

    public RefereeLocationListInfo() {
    }

    /**
     * A section title row.
     */
    public RefereeLocationListInfo(String title) {
        this.Name = title;
    }

    public boolean isTitle() {
        return LocationId == 0;
    }
}

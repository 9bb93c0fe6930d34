/*
 * One store as parsed from the store list answers, read through getters and parcelled so a store
 * can pass between components. The Parcel constructor reads its ten fields in exactly the order
 * writeToParcel writes them.
 */
package com.torlanix.data.model.newo2o;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One physical store of the shop. type is set by the list screen: 0 for a store row, 1 for the
 * "more stores" footer row.
 */
public class LocationListDataList implements Parcelable {
    private int Id;
    private String Name;
    private String Address;
    private String Tel;
    private String BusinessHours;
    private String CityName;
    private String AreaName;
    /**
     * Latitude and Longitude are primitive doubles with no null state, so a store sent without a
     * position reads 0.0 for both.
     */
    private double Latitude;
    private double Longitude;
    /**
     * Marked transient so Gson neither reads nor writes it; it stays 0 after parsing, and only
     * setType changes it. The parcel does carry it, so a footer row (1) is still a footer row
     * after being parcelled.
     */
    private transient int type;

    public LocationListDataList() {
    }

    protected LocationListDataList(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
        Address = in.readString();
        Tel = in.readString();
        BusinessHours = in.readString();
        CityName = in.readString();
        AreaName = in.readString();
        Latitude = in.readDouble();
        Longitude = in.readDouble();
        type = in.readInt();
    }

    public int getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public String getTel() {
        return Tel;
    }

    public String getBusinessHours() {
        return BusinessHours;
    }

    public String getCityName() {
        return CityName;
    }

    public String getAreaName() {
        return AreaName;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Name);
        dest.writeString(Address);
        dest.writeString(Tel);
        dest.writeString(BusinessHours);
        dest.writeString(CityName);
        dest.writeString(AreaName);
        dest.writeDouble(Latitude);
        dest.writeDouble(Longitude);
        // Written last, after the coordinates, to match the read at the end of the Parcel
        // constructor.
        dest.writeInt(type);
    }

    public static final Creator<LocationListDataList> CREATOR = new Creator<LocationListDataList>() {
        @Override
        public final LocationListDataList createFromParcel(Parcel in) {
            return new LocationListDataList(in);
        }

        @Override
        public final LocationListDataList[] newArray(int size) {
            return new LocationListDataList[size];
        }
    };
}

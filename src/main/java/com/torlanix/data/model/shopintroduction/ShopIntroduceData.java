/*
 * Holds the shop summary and the five supplier strings, which Gson fills from JSON keys equal to
 * the field names. writeToParcel and the Parcel constructor carry them across a Parcel. Both visit
 * the summary first and then the supplier name, phone, city, district and address, and any of them
 * may be null.
 */
package com.torlanix.data.model.shopintroduction;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The shop introduction tab: the shop's summary (html) and the supplier's company data.
 */
public class ShopIntroduceData implements Parcelable {
    private String ShopSummary;
    private String SupplierName;
    private String SupplierCompanyPhone;
    private String SupplierCompanyCity;
    private String SupplierCompanyDistrict;
    private String SupplierCompanyAddress;

    public ShopIntroduceData() {
    }

    /**
     * The reads must stay in the same order as the writes in writeToParcel. All six are strings,
     * so a mismatch would not fail; it would only put the wrong text in a field.
     */
    protected ShopIntroduceData(Parcel in) {
        ShopSummary = in.readString();
        SupplierName = in.readString();
        SupplierCompanyPhone = in.readString();
        SupplierCompanyCity = in.readString();
        SupplierCompanyDistrict = in.readString();
        SupplierCompanyAddress = in.readString();
    }

    public String getShopSummary() {
        return ShopSummary;
    }

    public String getSupplierName() {
        return SupplierName;
    }

    public String getSupplierCompanyPhone() {
        return SupplierCompanyPhone;
    }

    public String getSupplierCompanyCity() {
        return SupplierCompanyCity;
    }

    public String getSupplierCompanyDistrict() {
        return SupplierCompanyDistrict;
    }

    public String getSupplierCompanyAddress() {
        return SupplierCompanyAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor above.
        dest.writeString(ShopSummary);
        dest.writeString(SupplierName);
        dest.writeString(SupplierCompanyPhone);
        dest.writeString(SupplierCompanyCity);
        dest.writeString(SupplierCompanyDistrict);
        dest.writeString(SupplierCompanyAddress);
    }

    /**
     * Android reaches the protected Parcel constructor through this public static CREATOR.
     */
    public static final Creator<ShopIntroduceData> CREATOR = new Creator<ShopIntroduceData>() {
        @Override
        public ShopIntroduceData createFromParcel(Parcel in) {
            return new ShopIntroduceData(in);
        }

        @Override
        public ShopIntroduceData[] newArray(int size) {
            return new ShopIntroduceData[size];
        }
    };
}

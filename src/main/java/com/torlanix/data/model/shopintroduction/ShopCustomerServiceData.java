/*
 * Holds the six customer service strings, which Gson fills from JSON keys equal to the field
 * names. writeToParcel and the Parcel constructor carry them across a Parcel, and both go through
 * the fields in the same order, phone fields first and then the online ones. Any field may be
 * null, and readString and writeString carry null as it is.
 */
package com.torlanix.data.model.shopintroduction;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The customer service tab: the service phone (with extension and hours) and the online
 * service (LINE) with its code and hours.
 */
public class ShopCustomerServiceData implements Parcelable {
    private String PhoneCRM;
    private String PhoneCRMExt;
    private String PhoneCRMTimeData;
    private String OnlineCRM;
    private String OnlineCRMCode;
    private String OnlineCRMTimeData;

    public ShopCustomerServiceData() {
    }

    /**
     * Each readString must match the writeString at the same position. Reordering only one side
     * swaps values between fields without any error.
     */
    protected ShopCustomerServiceData(Parcel in) {
        PhoneCRM = in.readString();
        PhoneCRMExt = in.readString();
        PhoneCRMTimeData = in.readString();
        OnlineCRM = in.readString();
        OnlineCRMCode = in.readString();
        OnlineCRMTimeData = in.readString();
    }

    public String getPhoneCRM() {
        return PhoneCRM;
    }

    public String getPhoneCRMExt() {
        return PhoneCRMExt;
    }

    public String getPhoneCRMTimeData() {
        return PhoneCRMTimeData;
    }

    public String getOnlineCRM() {
        return OnlineCRM;
    }

    public String getOnlineCRMCode() {
        return OnlineCRMCode;
    }

    public String getOnlineCRMTimeData() {
        return OnlineCRMTimeData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor above.
        dest.writeString(PhoneCRM);
        dest.writeString(PhoneCRMExt);
        dest.writeString(PhoneCRMTimeData);
        dest.writeString(OnlineCRM);
        dest.writeString(OnlineCRMCode);
        dest.writeString(OnlineCRMTimeData);
    }

    /**
     * The platform rebuilds the object through this public static CREATOR, which calls the
     * protected Parcel constructor.
     */
    public static final Creator<ShopCustomerServiceData> CREATOR = new Creator<ShopCustomerServiceData>() {
        @Override
        public ShopCustomerServiceData createFromParcel(Parcel in) {
            return new ShopCustomerServiceData(in);
        }

        @Override
        public ShopCustomerServiceData[] newArray(int size) {
            return new ShopCustomerServiceData[size];
        }
    };
}

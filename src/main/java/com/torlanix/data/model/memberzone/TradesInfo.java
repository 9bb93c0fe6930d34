/*
 * Holds a member's trade figures: the last mobile and last location trade times with their sums,
 * and when the trade data was last updated. Gson fills the fields by their SerializedName keys.
 * The parcel code writes the five fields in declaration order, and the public Parcel constructor
 * reads them back in that order. The times stay raw strings and are never parsed here.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * 消費資訊
 */
public class TradesInfo implements Parcelable {

    public TradesInfo() {
    }

    @SerializedName("LastMobileTradesDateTime")
    private String mLastMobileTradesDateTime;

    /**
     * Starts at ZERO so an instance with no assigned sum reads as 0. After a parcel round trip it
     * holds whatever was written, null included.
     */
    @SerializedName("MobileTradesSum")
    private BigDecimal mMobileTradesSum = BigDecimal.ZERO;

    @SerializedName("LastLocationTradesDateTime")
    private String mLastLocationTradesDateTime;

    @SerializedName("LocationTradesSum")
    private BigDecimal mLocationTradesSum = BigDecimal.ZERO;

    @SerializedName("LastTradesDataUpdatedDateTime")
    private String mLastTradesDataUpdatedDateTime;

    /**
     * Public, so code outside CREATOR can also build from a Parcel. It must read in
     * writeToParcel's order: time, sum, time, sum, update time.
     */
    public TradesInfo(Parcel in) {
        mLastMobileTradesDateTime = in.readString();
        mMobileTradesSum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        mLastLocationTradesDateTime = in.readString();
        mLocationTradesSum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        mLastTradesDataUpdatedDateTime = in.readString();
    }

    /**
     * The two last-trade times have no getter here. Outside the class, only the sums and the
     * update time can be read.
     */
    public BigDecimal getMobileTradesSum() {
        return mMobileTradesSum;
    }

    public BigDecimal getLocationTradesSum() {
        return mLocationTradesSum;
    }

    public String getLastTradesDataUpdatedDateTime() {
        return mLastTradesDataUpdatedDateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mLastMobileTradesDateTime);
        dest.writeValue(mMobileTradesSum);
        dest.writeString(mLastLocationTradesDateTime);
        dest.writeValue(mLocationTradesSum);
        dest.writeString(mLastTradesDataUpdatedDateTime);
    }

    public static final Creator<TradesInfo> CREATOR = new Creator<TradesInfo>() {
        @Override
        public final TradesInfo createFromParcel(Parcel in) {
            return new TradesInfo(in);
        }

        @Override
        public final TradesInfo[] newArray(int size) {
            return new TradesInfo[size];
        }
    };
}

/*
 * Profile settings holding a nested BranchMetricsService, a CDN domain, an official-shop URL with
 * an availability flag, and an anti-fraud flag. Gson decodes it, and it is parceled for transfer
 * between Android components.
 */
package com.torlanix.data.model.openapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppProfileData implements Parcelable {
    public static final Creator<AppProfileData> CREATOR = new Creator<AppProfileData>() {
        @Override
        public AppProfileData createFromParcel(Parcel in) {
            return new AppProfileData(in);
        }

        @Override
        public AppProfileData[] newArray(int size) {
            return new AppProfileData[size];
        }
    };
    @SerializedName("BranchMetricsService")
    private BranchMetricsService mBranchMetricsService;
    @SerializedName("CDNDomain")
    private String mCDNDomain;
    /**
     * A primitive boolean, so a missing JSON key leaves it false.
     */
    @SerializedName("OfficialShopAvailable")
    private boolean mIsOfficialUrlAvailable;
    @SerializedName("OfficialShopDomain")
    private String mOfficialUrl;
    @SerializedName("IsAntiFraud")
    private boolean mIsAntiFraud;

    public AppProfileData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mBranchMetricsService, flags);
        dest.writeString(this.mCDNDomain);
        // Each boolean is written as one byte, 1 for true and 0 for false, and the constructor
        // treats any nonzero byte as true.
        dest.writeByte(mIsOfficialUrlAvailable ? (byte) 1 : (byte) 0);
        dest.writeString(this.mOfficialUrl);
        dest.writeByte(mIsAntiFraud ? (byte) 1 : (byte) 0);
    }

    protected AppProfileData(Parcel in) {
        // Reads run in the order writeToParcel writes: nested object, domain, availability byte,
        // URL, anti-fraud byte.
        this.mBranchMetricsService = in.readParcelable(BranchMetricsService.class.getClassLoader());
        this.mCDNDomain = in.readString();
        this.mIsOfficialUrlAvailable = in.readByte() != 0;
        this.mOfficialUrl = in.readString();
        this.mIsAntiFraud = in.readByte() != 0;
    }
}

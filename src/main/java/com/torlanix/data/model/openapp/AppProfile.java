/*
 * Response envelope with a return code, a message and a nested AppProfileData. Gson decodes it
 * from ReturnCode, Message and Data, and when it is parceled the nested data goes into the same
 * Parcel.
 */
package com.torlanix.data.model.openapp;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AppProfile implements Parcelable {
    public static final Creator<AppProfile> CREATOR = new Creator<AppProfile>() {
        @Override
        public AppProfile createFromParcel(Parcel source) {
            return new AppProfile(source);
        }

        @Override
        public AppProfile[] newArray(int size) {
            return new AppProfile[size];
        }
    };
    @SerializedName("ReturnCode")
    private String mReturnCode;
    @SerializedName("Message")
    private String mMessage;
    @SerializedName("Data")
    private AppProfileData mAppProfileData;

    public AppProfile() {
    }

    public AppProfile(Parcel source) {
        mReturnCode = source.readString();
        mMessage = source.readString();
        // readParcelable needs AppProfileData's class loader to find its CREATOR, and it yields
        // null when writeParcelable was given null.
        mAppProfileData = source.readParcelable(AppProfileData.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mReturnCode);
        dest.writeString(mMessage);
        dest.writeParcelable(mAppProfileData, flags);
    }
}

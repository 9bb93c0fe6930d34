/*
 * Member profile with a name, a numeric gender code and an optional favorite location. Gson fills
 * it from the FullName, Gender and FavoriteLocation keys, and it passes between Android components
 * as a Parcelable.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class VipMemberInfo implements Parcelable {
    @SuppressWarnings("unused")
    public static final Creator<VipMemberInfo> CREATOR = new Creator<VipMemberInfo>() {
        @Override
        public VipMemberInfo createFromParcel(Parcel in) {
            return new VipMemberInfo(in);
        }

        @Override
        public VipMemberInfo[] newArray(int size) {
            return new VipMemberInfo[size];
        }
    };

    @SerializedName("FullName")
    private String mFullName;
    /**
     * A primitive int, so a missing Gender key leaves it 0.
     */
    @SerializedName("Gender")
    private int mGender;
    @SerializedName("FavoriteLocation")
    private FavoriteLocation mFavoriteLocation;

    public VipMemberInfo() {
    }

    public String getFullName() {
        return mFullName;
    }

    public int getGender() {
        return mGender;
    }

    /**
     * Null when the JSON has no FavoriteLocation object or when null was parceled.
     */
    @Nullable
    public FavoriteLocation getFavoriteLocation() {
        return mFavoriteLocation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor below: name, then gender, then favorite location.
        dest.writeString(mFullName);
        dest.writeInt(mGender);
        // writeValue stores a type tag ahead of the object, which lets null pass through. The
        // constructor reads it back with FavoriteLocation's class loader and casts it.
        dest.writeValue(mFavoriteLocation);
    }

    public VipMemberInfo(Parcel in) {
        mFullName = in.readString();
        mGender = in.readInt();
        mFavoriteLocation = (FavoriteLocation) in.readValue(FavoriteLocation.class.getClassLoader());
    }
}

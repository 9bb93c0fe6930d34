/*
 * Describes what a layout item points to, as five raw strings: type, id, property, act and
 * position. Gson builds it from the SerializedName keys, the package-private constructor copies a
 * TargetInfoData, and the Parcel constructor rebuilds it. The Parcel constructor and writeToParcel
 * share one positional order. LayoutTemplateData nests this object in its own parcel by calling
 * writeToParcel and CREATOR directly. Only type, id and property have getters; act and position
 * travel through parcels but cannot be read from outside.
 */
package com.torlanix.data.model.layout;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.torlanix.data.remote.layout.TargetInfoData;

public final class LayoutTargetInfo implements Parcelable {

    public LayoutTargetInfo() {
    }

    /**
     * Package-private copy constructor that takes every value unchanged, nulls included.
     */
    LayoutTargetInfo(@NonNull TargetInfoData data) {
        mTargetType = data.targetType;
        mTargetId = data.targetId;
        mTargetProperty = data.targetProperty;
        mTargetAct = data.targetAct;
        mTargetPosition = data.targetPosition;
    }

    @SerializedName("TargetType")
    private String mTargetType;

    @SerializedName("TargetId")
    private String mTargetId;

    @SerializedName("TargetProperty")
    private String mTargetProperty;

    @SerializedName("TargetAct")
    private String mTargetAct;

    @SerializedName("TargetPosition")
    private String mTargetPosition;

    /**
     * The order must match writeToParcel: type, id, property, act, position. A new field has to go
     * in at the same position in both methods, or every later string shifts.
     */
    private LayoutTargetInfo(Parcel in) {
        mTargetType = in.readString();
        mTargetId = in.readString();
        mTargetProperty = in.readString();
        mTargetAct = in.readString();
        mTargetPosition = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTargetType);
        dest.writeString(mTargetId);
        dest.writeString(mTargetProperty);
        dest.writeString(mTargetAct);
        dest.writeString(mTargetPosition);
    }

    public static final Creator<LayoutTargetInfo> CREATOR = new Creator<LayoutTargetInfo>() {
        @Override
        public final LayoutTargetInfo createFromParcel(Parcel in) {
            return new LayoutTargetInfo(in);
        }

        @Override
        public final LayoutTargetInfo[] newArray(int size) {
            return new LayoutTargetInfo[size];
        }
    };

    public final String getTargetType() {
        return mTargetType;
    }

    public final String getTargetId() {
        return mTargetId;
    }

    public final String getTargetProperty() {
        return mTargetProperty;
    }
}

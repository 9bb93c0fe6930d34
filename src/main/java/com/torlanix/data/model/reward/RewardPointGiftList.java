/*
 * Describes a reward-point gift: image, barcode type and value, point cost, id and name. It is
 * bound to JSON keys through Gson and is passed between components as a Parcelable. The
 * @SerializedName keys tie the JSON names to the m-prefixed private fields, so renaming a field
 * leaves the JSON mapping unchanged.
 */
package com.torlanix.data.model.reward;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RewardPointGiftList implements Parcelable {

    @SerializedName("ImageUrl")
    private String mImageUrl;

    @SerializedName("BarCodeTypeDef")
    private String mBarCodeTypeDef;

    @SerializedName("Point")
    private int mPoint;

    @SerializedName("Id")
    private int mId;

    @SerializedName("BarCode")
    private String mBarCode;

    @SerializedName("Name")
    private String mName;

    public RewardPointGiftList() {
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getBarCodeTypeDef() {
        return mBarCodeTypeDef;
    }

    public int getPoint() {
        return mPoint;
    }

    public int getId() {
        return mId;
    }

    public String getBarCode() {
        return mBarCode;
    }

    public String getName() {
        return mName;
    }

    /**
     * Public, so a caller can build one straight from a Parcel without going through CREATOR. The
     * reads must keep writeToParcel's order: two strings, two ints, two strings.
     */
    public RewardPointGiftList(Parcel in) {
        mImageUrl = in.readString();
        mBarCodeTypeDef = in.readString();
        mPoint = in.readInt();
        mId = in.readInt();
        mBarCode = in.readString();
        mName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mImageUrl);
        dest.writeString(mBarCodeTypeDef);
        dest.writeInt(mPoint);
        dest.writeInt(mId);
        dest.writeString(mBarCode);
        dest.writeString(mName);
    }

    public static final Creator<RewardPointGiftList> CREATOR = new Creator<RewardPointGiftList>() {
        @Override
        public RewardPointGiftList createFromParcel(Parcel in) {
            return new RewardPointGiftList(in);
        }

        @Override
        public RewardPointGiftList[] newArray(int size) {
            return new RewardPointGiftList[size];
        }
    };

}

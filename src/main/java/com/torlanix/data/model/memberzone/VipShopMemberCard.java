/*
 * Shop member card holding an id, barcode value and type, benefits text, shop id and name, decoded
 * by Gson and parceled between Android components. Identity rests on the id alone: equals and
 * hashCode both use only mId, so two cards with the same id but different barcodes are equal in
 * sets and maps. Fields are parceled as id, benefit, shop id, name, barcode value, barcode type,
 * and the Parcel constructor reads them in that order.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class VipShopMemberCard implements Parcelable {

    public static final Creator<VipShopMemberCard> CREATOR = new Creator<VipShopMemberCard>() {
        @Override
        public VipShopMemberCard createFromParcel(Parcel in) {
            return new VipShopMemberCard(in);
        }

        @Override
        public VipShopMemberCard[] newArray(int size) {
            return new VipShopMemberCard[size];
        }
    };

    @SerializedName("Id")
    private long mId;

    @SerializedName("BarcodeValue")
    private String mBarcodeValue;

    @SerializedName("BarcodeTypeDef")
    private String mBarcodeTypeDef;

    @SerializedName("Benefits")
    private String mBenefit;

    @SerializedName("ShopId")
    private int mShopId;

    @SerializedName("Name")
    private String mName;

    public VipShopMemberCard() {
    }

    public long getId() {
        return mId;
    }

    public String getBarcodeValue() {
        return mBarcodeValue;
    }

    public String getBarcodeTypeDef() {
        return mBarcodeTypeDef;
    }

    /**
     * Returns false for null and for any other type, because instanceof fails on both.
     */
    @Override
    public boolean equals(Object obj) {
        boolean isEqual = false;
        if (obj instanceof VipShopMemberCard) {
            VipShopMemberCard vipShopMemberCard = (VipShopMemberCard) obj;
            isEqual = vipShopMemberCard.getId() == mId;
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, so id 5 gives 5. This
        // matches equals, which also uses only the id.
        return Long.valueOf(mId).hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mBenefit);
        dest.writeInt(mShopId);
        dest.writeString(mName);
        dest.writeString(mBarcodeValue);
        dest.writeString(mBarcodeTypeDef);
    }

    public VipShopMemberCard(Parcel in) {
        mId = in.readLong();
        mBenefit = in.readString();
        mShopId = in.readInt();
        mName = in.readString();
        mBarcodeValue = in.readString();
        mBarcodeTypeDef = in.readString();
    }
}

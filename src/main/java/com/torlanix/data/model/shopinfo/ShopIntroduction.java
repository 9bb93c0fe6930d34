/*
 * Carries the shop introduction answer through Gson and a Parcel. Gson fills the public fields,
 * with the Data key landing in ShopIntroduceEntity. writeToParcel and the private Parcel
 * constructor copy the three fields in one fixed order.
 */
package com.torlanix.data.model.shopinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the shop introduction call; Data is the shop's own entity.
 */
public final class ShopIntroduction implements Parcelable {

    public String ReturnCode;
    public String Message;
    /**
     * This field shares its name with its type. Gson binds it through the SerializedName, not
     * through the field name.
     */
    @SerializedName("Data")
    public ShopIntroduceEntity ShopIntroduceEntity;

    private ShopIntroduction(Parcel in) {
        this.ReturnCode = in.readString();
        this.Message = in.readString();
        // Reads in the order writeToParcel writes: the two strings first, then the entity, which
        // may be null.
        this.ShopIntroduceEntity = in.readParcelable(ShopIntroduceEntity.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ReturnCode);
        dest.writeString(this.Message);
        dest.writeParcelable(this.ShopIntroduceEntity, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopIntroduction> CREATOR = new Creator<ShopIntroduction>() {
        @Override
        public ShopIntroduction createFromParcel(Parcel in) {
            return new ShopIntroduction(in);
        }

        @Override
        public ShopIntroduction[] newArray(int size) {
            return new ShopIntroduction[size];
        }
    };
}

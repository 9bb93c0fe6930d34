/*
 * Maps one delivery period from JSON onto three fields and carries it across a Parcel.
 * writeToParcel and the Parcel constructor visit the name, the value and the kind in that order.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A delivery period a regular-order item can be given: its name, value and kind.
 */
public class DeliveryPeriodList implements Parcelable {

    /**
     * Expose matters only when the Gson instance is built to skip fields without it. All three
     * fields carry it, so such a parser still fills each of them.
     */
    @Expose
    @SerializedName("PeriodName")
    private String periodName;
    @Expose
    @SerializedName("PeriodValue")
    private int periodValue;
    @Expose
    @SerializedName("PeriodTypeDef")
    private String periodTypeDef;

    public DeliveryPeriodList() {
    }

    protected DeliveryPeriodList(Parcel in) {
        periodName = in.readString();
        // readInt must sit between the two readString calls, as writeInt does in writeToParcel.
        // periodValue is 0 when the JSON lacks it.
        periodValue = in.readInt();
        periodTypeDef = in.readString();
    }

    public String getPeriodName() {
        return periodName;
    }

    public int getPeriodValue() {
        return periodValue;
    }

    public String getPeriodTypeDef() {
        return periodTypeDef;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(periodName);
        dest.writeInt(periodValue);
        dest.writeString(periodTypeDef);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DeliveryPeriodList> CREATOR = new Creator<DeliveryPeriodList>() {
        @Override
        public DeliveryPeriodList createFromParcel(Parcel in) {
            return new DeliveryPeriodList(in);
        }

        @Override
        public DeliveryPeriodList[] newArray(int size) {
            return new DeliveryPeriodList[size];
        }
    };
}

package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which pay types go with which shipping types (PayShippingMappingList); kept with the cart as
 * it came, nothing reads its fields.
 */
public class PayShippingMappingList implements Parcelable {

    public PayShippingMappingList() {
    }

    protected PayShippingMappingList(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayShippingMappingList> CREATOR = new Creator<PayShippingMappingList>() {
        @Override
        public PayShippingMappingList createFromParcel(Parcel in) {
            return new PayShippingMappingList(in);
        }

        @Override
        public PayShippingMappingList[] newArray(int size) {
            return new PayShippingMappingList[size];
        }
    };
}

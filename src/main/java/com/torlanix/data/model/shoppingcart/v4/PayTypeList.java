package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A pay type a cart item may be paid with (PayTypeList); kept with the item as it came, nothing
 * reads its fields.
 */
public class PayTypeList implements Parcelable {

    public PayTypeList() {
    }

    protected PayTypeList(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PayTypeList> CREATOR = new Creator<PayTypeList>() {
        @Override
        public PayTypeList createFromParcel(Parcel in) {
            return new PayTypeList(in);
        }

        @Override
        public PayTypeList[] newArray(int size) {
            return new PayTypeList[size];
        }
    };
}

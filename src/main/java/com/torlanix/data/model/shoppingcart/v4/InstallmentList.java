package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An installment option of the cart (InstallmentList); kept with the cart and passed on as it
 * came, nothing reads its fields.
 */
public class InstallmentList implements Parcelable {

    public InstallmentList() {
    }

    protected InstallmentList(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InstallmentList> CREATOR = new Creator<InstallmentList>() {
        @Override
        public InstallmentList createFromParcel(Parcel in) {
            return new InstallmentList(in);
        }

        @Override
        public InstallmentList[] newArray(int size) {
            return new InstallmentList[size];
        }
    };
}

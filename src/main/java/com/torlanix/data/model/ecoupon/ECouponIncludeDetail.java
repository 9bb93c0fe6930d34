/*
 * Wraps the result of a coupon detail lookup, a return code and message alongside an ECouponDetail
 * that may be null, all passed through a Parcel in the order ReturnCode, detail, Message, which
 * the reading constructor follows.
 */
package com.torlanix.data.model.ecoupon;

import android.os.Parcel;
import android.os.Parcelable;

public final class ECouponIncludeDetail implements Parcelable {
    public String ReturnCode;
    public ECouponDetail ECouponDetail;
    public String Message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ReturnCode);
        // writeParcelable records the nested class name and then calls
        // ECouponDetail.writeToParcel, or writes a null marker, so a null detail is restored as
        // null.
        dest.writeParcelable(this.ECouponDetail, flags);
        dest.writeString(this.Message);
    }

    public ECouponIncludeDetail() {
    }

    protected ECouponIncludeDetail(Parcel in) {
        this.ReturnCode = in.readString();
        this.ECouponDetail = in.readParcelable(ECouponDetail.class.getClassLoader());
        this.Message = in.readString();
    }

    public static final Creator<ECouponIncludeDetail> CREATOR = new Creator<ECouponIncludeDetail>() {
        @Override
        public ECouponIncludeDetail createFromParcel(Parcel source) {
            return new ECouponIncludeDetail(source);
        }

        @Override
        public ECouponIncludeDetail[] newArray(int size) {
            return new ECouponIncludeDetail[size];
        }
    };
}

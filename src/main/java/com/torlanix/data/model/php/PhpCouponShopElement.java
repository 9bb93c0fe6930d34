/*
 * Shop model that keeps only a title. It is filled from a GraphQL shop or from a Parcel holding
 * that single string.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.graphql.api.CouponListPageQuery;

public final class PhpCouponShopElement extends AbstractBaseModel implements Parcelable {
    public String title;

    public PhpCouponShopElement() {
    }

    /**
     * The shop argument must be non-null, because title() is called on it directly.
     */
    public PhpCouponShopElement(CouponListPageQuery.Shop shop) {
        this.title = shop.title();
    }

    /**
     * Only the title is written; the inherited base fields are not carried and read back as
     * defaults.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
    }

    private PhpCouponShopElement(Parcel in) {
        this.title = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PhpCouponShopElement> CREATOR = new Parcelable.Creator<PhpCouponShopElement>() {
        @Override
        public final PhpCouponShopElement createFromParcel(Parcel source) {
            return new PhpCouponShopElement(source);
        }

        @Override
        public final PhpCouponShopElement[] newArray(int size) {
            return new PhpCouponShopElement[size];
        }
    };
}

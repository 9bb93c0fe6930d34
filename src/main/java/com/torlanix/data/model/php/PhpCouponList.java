/*
 * Parcelable wrapper around a list of coupon items. It is built from a GraphQL coupon list page or
 * restored from a Parcel. The list is written as a typed list and rebuilt through
 * PhpCouponItem.CREATOR.
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.torlanix.graphql.api.CouponListPageQuery;

import java.util.ArrayList;

public final class PhpCouponList implements Parcelable {
    public ArrayList<PhpCouponItem> feed = new ArrayList<>();

    public PhpCouponList() {
    }

    /**
     * A null feed from the query leaves the list empty; otherwise each feed entry becomes one
     * PhpCouponItem in query order.
     */
    public PhpCouponList(@NonNull CouponListPageQuery.CouponListPage couponListPage) {
        if (couponListPage.feed() != null) {
            for (CouponListPageQuery.Feed feed : couponListPage.feed()) {
                this.feed.add(new PhpCouponItem(feed));
            }
        }
    }


    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Writes the item count, then each item. A null list is written as a negative count, which
        // createTypedArrayList turns back into null.
        dest.writeTypedList(this.feed);
    }

    private PhpCouponList(Parcel in) {
        // Replaces the empty list set at declaration with the list read from the parcel.
        this.feed = in.createTypedArrayList(PhpCouponItem.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PhpCouponList> CREATOR = new Parcelable.Creator<PhpCouponList>() {
        @Override
        public final PhpCouponList createFromParcel(Parcel source) {
            return new PhpCouponList(source);
        }

        @Override
        public final PhpCouponList[] newArray(int size) {
            return new PhpCouponList[size];
        }
    };

}

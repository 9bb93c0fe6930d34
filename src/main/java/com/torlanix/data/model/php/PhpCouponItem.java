package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.torlanix.graphql.api.Android_getSidebarQuery;
import com.torlanix.graphql.api.CouponListPageQuery;

public final class PhpCouponItem extends AbstractBaseModel implements Parcelable {
    public PhpCouponElement coupon;
    public PhpCouponShopElement shop;

    public final PhpCouponElement getCoupon() {
        return coupon;
    }

    public PhpCouponItem() {
    }

    /**
     * The id falls back to 0 when the feed id is null or not an integer. Content carries only the
     * uuid.
     */
    public PhpCouponItem(@NonNull CouponListPageQuery.Feed feed) {
        this.coupon = new PhpCouponElement(feed.coupon());
        this.shop = new PhpCouponShopElement(feed.shop());
        this.content = new PhpContentElement();
        this.content.uuid = feed.content().uuid();
        try {
            this.id = Integer.parseInt(feed.id());
        } catch (NumberFormatException e) {
            this.id = 0;
        }
    }

    /**
     * Leaves shop null and id 0. Dates are the toString text of the feed values.
     */
    public PhpCouponItem(@NonNull Android_getSidebarQuery.Feed feed) {
        this.coupon = new PhpCouponElement(feed.coupon());
        this.content = new PhpContentElement();
        this.start_date = feed.startDate().toString();
        this.end_date = feed.endDate().toString();
    }

    /**
     * Only coupon then shop are written, through their own writeToParcel. Coupon has no null
     * marker and must be non-null; shop is preceded by an int marker and may be null. Base fields
     * and content are not carried.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        this.coupon.writeToParcel(dest, flags);
        dest.writeInt(this.shop != null ? 1 : 0);
        if (this.shop != null) {
            this.shop.writeToParcel(dest, flags);
        }
    }

    /**
     * Reads through each CREATOR directly to match the layout written above.
     */
    private PhpCouponItem(Parcel in) {
        this.coupon = PhpCouponElement.CREATOR.createFromParcel(in);
        this.shop = in.readInt() != 0 ? PhpCouponShopElement.CREATOR.createFromParcel(in) : null;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PhpCouponItem> CREATOR = new Parcelable.Creator<PhpCouponItem>() {
        @Override
        public final PhpCouponItem createFromParcel(Parcel source) {
            return new PhpCouponItem(source);
        }

        @Override
        public final PhpCouponItem[] newArray(int size) {
            return new PhpCouponItem[size];
        }
    };

}

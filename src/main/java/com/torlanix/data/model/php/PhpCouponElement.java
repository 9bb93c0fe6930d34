/*
 * Coupon model built from either of two GraphQL coupon types, or restored from a Parcel. The
 * list-page constructor fills name, type, kind, flags, formatted usage dates and limits. The
 * sidebar constructor fills only kind, limits and the enabled flag. writeToParcel writes the base
 * fields first, then this class's fields. The Parcel constructor reads them back in that same
 * order through super(in).
 */
package com.torlanix.data.model.php;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.torlanix.graphql.api.Android_getSidebarQuery;
import com.torlanix.graphql.api.CouponListPageQuery;

import java.text.SimpleDateFormat;

public final class PhpCouponElement extends AbstractBaseModel implements Parcelable {

    public String name;
    public int count_limit;
    public int usage_limit;
    public String store;
    public String description;
    public String remark;
    public String use_start_date;
    public String use_end_date;
    public int type_id;
    public String kind;
    public boolean isEnabled;
    public boolean user_take_status;
    public boolean user_usage_status;

    public int user_coupon_id;
    public String serial_number_origin_type;


    public PhpCouponElement() {
    }

    /**
     * Converts a list-page coupon. Fields the query does not supply, such as store, description
     * and remark, stay null or zero.
     */
    public PhpCouponElement(@NonNull CouponListPageQuery.Coupon coupon) {
        this.name = coupon.name();
        this.type = coupon.type();
        this.kind = coupon.kind();
        // parseBoolean gives true only for "true" in any letter case; any other text, or null,
        // gives false.
        this.isEnabled = Boolean.parseBoolean(coupon.isEnabled());
        // A null status from the query becomes false rather than failing on unboxing.
        this.user_take_status = coupon.userTakeStatus() != null ? coupon.userTakeStatus() : false;
        this.user_usage_status = coupon.userUsageStatus() != null ? coupon.userUsageStatus() : false;

        // The pattern gives a four-digit year, then a two-digit month and day, separated by
        // slashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        // A missing date leaves the string null; otherwise the scalar's underlying value is
        // formatted.
        this.use_start_date = coupon.useStartDate() != null ? dateFormat.format(coupon.useStartDate().getValue()) : null;
        this.use_end_date = coupon.useEndDate() != null ? dateFormat.format(coupon.useEndDate().getValue()) : null;

        // Both limits share one try block, so if the count limit parses but the usage limit does
        // not, both end up 0. A null string also throws NumberFormatException here.
        try {
            this.count_limit = Integer.parseInt(coupon.countLimit());
            this.usage_limit = Integer.parseInt(coupon.usageLimit());
        } catch (NumberFormatException e) {
            this.count_limit = 0;
            this.usage_limit = 0;
        }
    }

    /**
     * Converts a sidebar coupon, which sets only kind, the two limits and isEnabled.
     */
    public PhpCouponElement(@NonNull Android_getSidebarQuery.Coupon coupon) {
        this.kind = coupon.kind();
        try {
            this.count_limit = Integer.parseInt(coupon.countLimit());
            this.usage_limit = Integer.parseInt(coupon.usageLimit());
            // parseBoolean does not throw, so isEnabled is reset to false only when a limit fails
            // to parse.
            this.isEnabled = Boolean.parseBoolean(coupon.isEnabled());
        } catch (NumberFormatException e) {
            this.count_limit = 0;
            this.usage_limit = 0;
            this.isEnabled = false;
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so that the Parcel constructor's super(in) reads them before the
        // fields below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeInt(this.count_limit);
        dest.writeInt(this.usage_limit);
        dest.writeString(this.store);
        dest.writeString(this.description);
        dest.writeString(this.remark);
        dest.writeString(this.use_start_date);
        dest.writeString(this.use_end_date);
        dest.writeInt(this.type_id);
        dest.writeString(this.kind);
        // Each boolean becomes one byte, 1 or 0, and is read back as true for any non-zero byte.
        dest.writeByte((byte) (this.isEnabled ? 1 : 0));
        dest.writeByte((byte) (this.user_take_status ? 1 : 0));
        dest.writeByte((byte) (this.user_usage_status ? 1 : 0));
        dest.writeInt(this.user_coupon_id);
        dest.writeString(this.serial_number_origin_type);
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field in
     * one method requires the same change in the other.
     */
    protected PhpCouponElement(Parcel in) {
        super(in);
        this.name = in.readString();
        this.count_limit = in.readInt();
        this.usage_limit = in.readInt();
        this.store = in.readString();
        this.description = in.readString();
        this.remark = in.readString();
        this.use_start_date = in.readString();
        this.use_end_date = in.readString();
        this.type_id = in.readInt();
        this.kind = in.readString();
        this.isEnabled = in.readByte() != 0;
        this.user_take_status = in.readByte() != 0;
        this.user_usage_status = in.readByte() != 0;
        this.user_coupon_id = in.readInt();
        this.serial_number_origin_type = in.readString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PhpCouponElement> CREATOR = new Parcelable.Creator<PhpCouponElement>() {
        @Override
        public final PhpCouponElement createFromParcel(Parcel source) {
            return new PhpCouponElement(source);
        }

        @Override
        public final PhpCouponElement[] newArray(int size) {
            return new PhpCouponElement[size];
        }
    };
}

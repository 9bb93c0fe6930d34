/*
 * Holds a renewal condition as three public fields: a type, an upgrade type and a numeric value.
 * writeToParcel writes Type, UpgradeType and then Value, and the protected constructor reads them
 * in the same order. Changing one side without the other mixes up the two strings.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class MemberRenewCondition implements Parcelable {

    public String Type;

    public String UpgradeType;

    /**
     * Has no default, so Value is null until it is set. writeValue and readValue carry that null
     * through a parcel.
     */
    public BigDecimal Value;

    public MemberRenewCondition() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Type);
        dest.writeString(this.UpgradeType);
        dest.writeValue(this.Value);
    }

    protected MemberRenewCondition(Parcel in) {
        this.Type = in.readString();
        this.UpgradeType = in.readString();
        this.Value = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    public static final Creator<MemberRenewCondition> CREATOR = new Creator<MemberRenewCondition>() {
        @Override
        public final MemberRenewCondition createFromParcel(Parcel in) {
            return new MemberRenewCondition(in);
        }

        @Override
        public final MemberRenewCondition[] newArray(int size) {
            return new MemberRenewCondition[size];
        }
    };
}

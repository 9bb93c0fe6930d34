/*
 * Holds an upgrade condition: a type, a numeric value and an upgrade type. Its parcel order is
 * Type, Value, UpgradeType, which differs from MemberRenewCondition's. The two classes therefore
 * cannot read each other's parcels even though they hold the same three fields.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class MemberUpgradeCondition implements Parcelable {
    public MemberUpgradeCondition() {
    }

    public String Type;

    /**
     * Defaults to ZERO for a new instance. A parcel that carried null brings back null instead.
     */
    public BigDecimal Value = BigDecimal.ZERO;

    public String UpgradeType;

    protected MemberUpgradeCondition(Parcel in) {
        Type = in.readString();
        Value = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        UpgradeType = in.readString();
    }

    public static final Creator<MemberUpgradeCondition> CREATOR = new Creator<MemberUpgradeCondition>() {
        @Override
        public final MemberUpgradeCondition createFromParcel(Parcel in) {
            return new MemberUpgradeCondition(in);
        }

        @Override
        public final MemberUpgradeCondition[] newArray(int size) {
            return new MemberUpgradeCondition[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Type);
        dest.writeValue(Value);
        dest.writeString(UpgradeType);
    }
}

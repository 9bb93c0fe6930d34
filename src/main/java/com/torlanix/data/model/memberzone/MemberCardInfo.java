/*
 * One tier card, its level number and its name, parcelled as an int and then a string. The Parcel
 * constructor must read in the order writeToParcel writes. CrmShopMemberCardData uses CREATOR to
 * rebuild each card of its list.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One member card (tier) of the shop.
 */
public class MemberCardInfo implements Parcelable {
    public int Level;
    public String Name;

    public MemberCardInfo() {
    }

    protected MemberCardInfo(Parcel in) {
        Level = in.readInt();
        Name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Level);
        dest.writeString(Name);
    }

    public static final Creator<MemberCardInfo> CREATOR = new Creator<MemberCardInfo>() {
        @Override
        public final MemberCardInfo createFromParcel(Parcel in) {
            return new MemberCardInfo(in);
        }

        @Override
        public final MemberCardInfo[] newArray(int size) {
            return new MemberCardInfo[size];
        }
    };
}

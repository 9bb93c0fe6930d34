/*
 * Wraps the shop's member card list and parcels it as a typed list of MemberCardInfo, so the whole
 * list can pass between Android components.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The shop's CRM member cards, one per tier level.
 */
public class CrmShopMemberCardData implements Parcelable {
    public List<MemberCardInfo> MemberCardList;

    public CrmShopMemberCardData() {
    }

    protected CrmShopMemberCardData(Parcel in) {
        // createTypedArrayList rebuilds each card with MemberCardInfo.CREATOR and pairs with
        // writeTypedList in writeToParcel. A list that was null when written reads back as null.
        MemberCardList = in.createTypedArrayList(MemberCardInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(MemberCardList);
    }

    public static final Creator<CrmShopMemberCardData> CREATOR = new Creator<CrmShopMemberCardData>() {
        @Override
        public final CrmShopMemberCardData createFromParcel(Parcel in) {
            return new CrmShopMemberCardData(in);
        }

        @Override
        public final CrmShopMemberCardData[] newArray(int size) {
            return new CrmShopMemberCardData[size];
        }
    };
}

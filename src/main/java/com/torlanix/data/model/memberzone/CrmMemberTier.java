/*
 * Holds the member's current CRM tier as parsed from the tier answer and carries it between
 * Android components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, so a new field must go into both at the same position. CREATOR is
 * what the platform calls to rebuild the object from a parcel.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

/**
 * The member's current CRM tier: its card, level, validity and the trades sum counted for it.
 */
public class CrmMemberTier implements Parcelable {
    public int MemberCardId;
    public int MemberCardLevel;
    public String MemberCardName;
    public String MemberCardImagePath;
    public TorlanixDate StartDateTime;
    public TorlanixDate EndDateTime;
    public TorlanixDate TradesSumEndDateTime;
    public DailySummary DailySummary;

    public CrmMemberTier() {
    }

    /**
     * Reads two ints, two strings, then four nested parcelables. Each readParcelable uses the
     * nested type's class loader so that type's CREATOR can be found. A nested value that was null
     * when written comes back as null.
     */
    protected CrmMemberTier(Parcel in) {
        MemberCardId = in.readInt();
        MemberCardLevel = in.readInt();
        MemberCardName = in.readString();
        MemberCardImagePath = in.readString();
        StartDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        EndDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        TradesSumEndDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        DailySummary = in.readParcelable(DailySummary.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(MemberCardId);
        dest.writeInt(MemberCardLevel);
        dest.writeString(MemberCardName);
        dest.writeString(MemberCardImagePath);
        dest.writeParcelable(StartDateTime, flags);
        dest.writeParcelable(EndDateTime, flags);
        dest.writeParcelable(TradesSumEndDateTime, flags);
        dest.writeParcelable(DailySummary, flags);
    }

    public static final Creator<CrmMemberTier> CREATOR = new Creator<CrmMemberTier>() {
        @Override
        public final CrmMemberTier createFromParcel(Parcel in) {
            return new CrmMemberTier(in);
        }

        @Override
        public final CrmMemberTier[] newArray(int size) {
            return new CrmMemberTier[size];
        }
    };
}

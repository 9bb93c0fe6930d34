/*
 * Holds a trade sum and the date it was updated as public fields, and carries both across a
 * Parcel. writeToParcel writes the BigDecimal with writeValue and then the date string. The
 * protected Parcel constructor reads them back in that same order, so a null sum survives the
 * round trip.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class DailySummary implements Parcelable {
    public DailySummary() {
    }

    /**
     * Has no default value, so a newly built instance has a null sum until one is assigned.
     */
    public BigDecimal TradesSum;
    public String UpdatedDate;

    public static final Creator<DailySummary> CREATOR = new Creator<DailySummary>() {
        @Override
        public final DailySummary createFromParcel(Parcel in) {
            return new DailySummary(in);
        }

        @Override
        public final DailySummary[] newArray(int size) {
            return new DailySummary[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(TradesSum);
        dest.writeString(UpdatedDate);
    }

    protected DailySummary(Parcel in) {
        TradesSum = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        UpdatedDate = in.readString();
    }
}

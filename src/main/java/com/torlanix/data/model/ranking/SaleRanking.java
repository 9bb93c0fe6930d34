/*
 * Deprecated wrapper for a sale-ranking result: a return code plus a list of SaleRankingData rows.
 * It is parcelled as a string followed by a typed list.
 */
package com.torlanix.data.model.ranking;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 熱銷排行。
 */
@Deprecated
public final class SaleRanking implements Parcelable {
    /**
     * 錯誤訊息
     */
    @SuppressWarnings("unused")
    public String ReturnCode;
    /**
     * 商品列表
     */
    public ArrayList<SaleRankingData> data;

    public SaleRanking() {
    }

    private SaleRanking(Parcel in) {
        ReturnCode = in.readString();
        // Rebuilds each row with SaleRankingData.CREATOR. A list written as null by writeTypedList
        // comes back as null, not as an empty list.
        data = in.createTypedArrayList(SaleRankingData.CREATOR);
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ReturnCode);
        dest.writeTypedList(data);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<SaleRanking> CREATOR = new Creator<SaleRanking>() {
        @Override
        public SaleRanking createFromParcel(Parcel in) {
            return new SaleRanking(in);
        }

        @Override
        public SaleRanking[] newArray(int size) {
            return new SaleRanking[size];
        }
    };
}

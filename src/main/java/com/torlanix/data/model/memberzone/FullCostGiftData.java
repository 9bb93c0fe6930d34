/*
 * Holds one member's spend-threshold gift campaign: shop, member, card level, start and end dates,
 * the amount accumulated so far, the threshold amount, and the gift entries. The parcel code
 * writes and reads these in one fixed order. The dates go in as nested parcelables, and the gifts
 * go in as a typed list rebuilt by FullCostGiftEventInfo.CREATOR. getStillNeedCost and
 * getGiftCount derive amounts from this state and from a list passed in.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import com.torlanix.data.model.gson.TorlanixDate;

import java.math.BigDecimal;
import java.util.List;

/**
 * 滿額贈活動資料
 */
public class FullCostGiftData implements Parcelable {
    public FullCostGiftData() {
    }

    private int ShopId;
    private int MemberId;
    private int MemberCardLevel;
    private TorlanixDate StartDateTime;
    private TorlanixDate EndDateTime;
    private BigDecimal DurationTotal = BigDecimal.ZERO; // 目前累計金額
    private BigDecimal QualifiedCap = BigDecimal.ZERO;  // 滿額門檻金額
    private List<FullCostGiftEventInfo> WillGetPresents;

    protected FullCostGiftData(Parcel in) {
        ShopId = in.readInt();
        MemberId = in.readInt();
        MemberCardLevel = in.readInt();
        StartDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        EndDateTime = in.readParcelable(TorlanixDate.class.getClassLoader());
        DurationTotal = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        QualifiedCap = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        // createTypedArrayList gives back null when writeTypedList was handed a null list.
        // Otherwise it builds each entry with FullCostGiftEventInfo.CREATOR.
        WillGetPresents = in.createTypedArrayList(FullCostGiftEventInfo.CREATOR);
    }

    public TorlanixDate getEndDateTime() {
        return EndDateTime;
    }

    public BigDecimal getDurationTotal() {
        return DurationTotal;
    }

    public BigDecimal getQualifiedCap() {
        return QualifiedCap;
    }

    public List<FullCostGiftEventInfo> getWillGetPresents() {
        return WillGetPresents;
    }

    /**
     * 還需要多少錢才能滿
     */
    public BigDecimal getStillNeedCost() {
        // Threshold minus accumulated total, with no clamping. With a cap of 1000 and a total of
        // 1200 the result is -200, so callers see a negative value once the threshold is passed. A
        // null amount, such as one restored from a parcel, throws NullPointerException.
        return getQualifiedCap().subtract(getDurationTotal());
    }

    /**
     * 可以領取多少錢贈品
     */
    public BigDecimal getGiftCount(List<FullCostGiftEventInfo> giftEventInfos) {
        // Sums DiscountPrice over the list passed in, not over WillGetPresents. An empty list
        // gives 0, and entries of 50 and 30 give 80. A null list or a null DiscountPrice throws
        // NullPointerException.
        BigDecimal countCost = BigDecimal.ZERO;
        for (FullCostGiftEventInfo info : giftEventInfos) {
            countCost = countCost.add(info.getDiscountPrice());
        }
        return countCost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ShopId);
        dest.writeInt(MemberId);
        dest.writeInt(MemberCardLevel);
        dest.writeParcelable(StartDateTime, flags);
        dest.writeParcelable(EndDateTime, flags);
        dest.writeValue(DurationTotal);
        dest.writeValue(QualifiedCap);
        dest.writeTypedList(WillGetPresents);
    }

    public static final Creator<FullCostGiftData> CREATOR = new Creator<FullCostGiftData>() {
        @Override
        public final FullCostGiftData createFromParcel(Parcel in) {
            return new FullCostGiftData(in);
        }

        @Override
        public final FullCostGiftData[] newArray(int size) {
            return new FullCostGiftData[size];
        }
    };
}

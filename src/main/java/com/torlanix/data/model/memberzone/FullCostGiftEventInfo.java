/*
 * One gift entry with an id, a name and a claimable amount. It crosses a Parcel by writing id,
 * name and amount in that order and reading them back the same way. FullCostGiftData holds a list
 * of these entries and totals their amounts in getGiftCount.
 */
package com.torlanix.data.model.memberzone;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * 滿額贈資料
 */
public class FullCostGiftEventInfo implements Parcelable {
    public FullCostGiftEventInfo() {
    }

    private int Id;
    private String Name;
    private BigDecimal DiscountPrice = BigDecimal.ZERO;   // 可領取的金額

    protected FullCostGiftEventInfo(Parcel in) {
        Id = in.readInt();
        Name = in.readString();
        // readValue returns null when null was written, so the ZERO default is lost after a parcel
        // that carried a null amount. getGiftCount would then fail on this entry.
        DiscountPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
    }

    public BigDecimal getDiscountPrice() {
        return DiscountPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Name);
        dest.writeValue(DiscountPrice);
    }

    public static final Creator<FullCostGiftEventInfo> CREATOR = new Creator<FullCostGiftEventInfo>() {
        @Override
        public final FullCostGiftEventInfo createFromParcel(Parcel in) {
            return new FullCostGiftEventInfo(in);
        }

        @Override
        public final FullCostGiftEventInfo[] newArray(int size) {
            return new FullCostGiftEventInfo[size];
        }
    };
}

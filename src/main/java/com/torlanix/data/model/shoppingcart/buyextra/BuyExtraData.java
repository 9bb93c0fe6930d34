/*
 * Holds a title, a list of SalePage items, an amount threshold and an enabled flag, all read from
 * and written to a Parcel. Only the title, list and threshold have getters.
 */
package com.torlanix.data.model.shoppingcart.buyextra;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.List;

public class BuyExtraData implements Parcelable {

    private String Title;
    private List<SalePage> SalePageList = null;
    private BigDecimal AmountThreshold = BigDecimal.ZERO;
    private boolean Enabled;

    @SuppressWarnings("WeakerAccess")
    public BuyExtraData() {
    }

    protected BuyExtraData(Parcel in) {
        this.Title = in.readString();
        this.SalePageList = in.createTypedArrayList(SalePage.CREATOR);
        // readValue restores null if null was written, so the zero default for AmountThreshold
        // only holds for instances made by the no-arg constructor.
        this.AmountThreshold = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        // The boolean travels as one byte: writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true.
        this.Enabled = in.readByte() != 0;
    }

    public String getTitle() {
        return Title;
    }

    public List<SalePage> getSalePageList() {
        return SalePageList;
    }

    public BigDecimal getAmountThreshold() {
        return AmountThreshold;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(Title);
        dest.writeTypedList(SalePageList);
        dest.writeValue(AmountThreshold);
        dest.writeByte(Enabled ? (byte) 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BuyExtraData> CREATOR = new Creator<BuyExtraData>() {
        @Override
        public BuyExtraData createFromParcel(Parcel in) {
            return new BuyExtraData(in);
        }

        @Override
        public BuyExtraData[] newArray(int size) {
            return new BuyExtraData[size];
        }
    };
}

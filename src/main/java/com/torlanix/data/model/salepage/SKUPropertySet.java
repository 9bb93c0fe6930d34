/*
 * One SKU option of a sale page: SKU ids, visibility, property set and names, selling quantity,
 * per-purchase limit, stock and prices, with Parcelable support. All fields are public.
 * writeToParcel and the Parcel constructor share one field order.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

public class SKUPropertySet implements Parcelable {
    public int GoodsSKUId;
    public boolean IsShow;
    public String PropertySet;
    public int SaleProductSKUId;
    public int SellingQty;
    /**
     * 單次購買限制量。
     */
    public int OnceQty;
    public String PropertyNameSet;
    /**
     * Price and SuggestPrice get no zero default, so they stay null until set. A null survives a
     * parcel round trip through writeValue and readValue.
     */
    public BigDecimal Price;
    public BigDecimal SuggestPrice;
    public int StockQty;

    public SKUPropertySet() {
    }

    protected SKUPropertySet(Parcel in) {
        GoodsSKUId = in.readInt();
        // IsShow travels as one byte, and any non-zero byte reads back as true.
        IsShow = in.readByte() != 0;
        PropertySet = in.readString();
        SaleProductSKUId = in.readInt();
        SellingQty = in.readInt();
        OnceQty = in.readInt();
        PropertyNameSet = in.readString();
        Price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        SuggestPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        StockQty = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(GoodsSKUId);
        dest.writeByte(IsShow ? (byte) 1 : (byte) 0);
        dest.writeString(PropertySet);
        dest.writeInt(SaleProductSKUId);
        dest.writeInt(SellingQty);
        dest.writeInt(OnceQty);
        dest.writeString(PropertyNameSet);
        dest.writeValue(Price);
        dest.writeValue(SuggestPrice);
        dest.writeInt(StockQty);
    }

    public static final Creator<SKUPropertySet> CREATOR = new Creator<SKUPropertySet>() {
        @Override
        public SKUPropertySet createFromParcel(Parcel in) {
            return new SKUPropertySet(in);
        }

        @Override
        public SKUPropertySet[] newArray(int size) {
            return new SKUPropertySet[size];
        }
    };
}

/*
 * Selling and stock quantities for one SKU, keyed by goods and sale-product SKU ids. They are
 * parcelled as four ints in declaration order.
 */
package com.torlanix.data.model.salepage;

import android.os.Parcel;
import android.os.Parcelable;

public final class SellingQty implements Parcelable {

    public int GoodsSKUId;
    /**
     * Has the same name as the class. Inside the class, SellingQty in an expression means this
     * field, as in the constructor's assignment.
     */
    public int SellingQty;
    public int SaleProductSKUId;
    public int StockQty;

    public SellingQty() {
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(GoodsSKUId);
        dest.writeInt(SellingQty);
        dest.writeInt(SaleProductSKUId);
        dest.writeInt(StockQty);
    }

    protected SellingQty(Parcel in) {
        GoodsSKUId = in.readInt();
        SellingQty = in.readInt();
        SaleProductSKUId = in.readInt();
        StockQty = in.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<SellingQty> CREATOR = new Creator<SellingQty>() {
        @Override
        public SellingQty createFromParcel(Parcel in) {
            return new SellingQty(in);
        }

        @Override
        public SellingQty[] newArray(int size) {
            return new SellingQty[size];
        }
    };
}

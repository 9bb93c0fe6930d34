/*
 * Deprecated row of a sale ranking: ids, period, rank, shop, sold quantity, title, picture URL,
 * prices, source and a favourite flag. Every field is public and mutable. writeToParcel and the
 * private Parcel constructor mirror each other field by field, and CREATOR is the only outside
 * path to that constructor.
 */
package com.torlanix.data.model.ranking;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品排行資訊。
 *
 * @see com.torlanix.data.model.ranking.SaleRanking
 */
@Deprecated
public final class SaleRankingData implements Parcelable {
    public long HotSaleRanking_Id;

    public long HotSaleRanking_SalePageId;

    public String HotSaleRanking_PeriodDef;

    public int HotSaleRanking_Rank;

    public int HotSaleRanking_ShopId;

    public int HotSaleRanking_TotalSaleQty;

    public String HotSaleRanking_SalePageTitle;

    public String HotSaleRanking_PicUrl;

    /**
     * Prices here are doubles, not the BigDecimal amounts of the sale page models, so they can
     * carry binary rounding.
     */
    public double HotSaleRanking_Price;

    public double HotSaleRanking_SuggestPrice;

    public String HotSaleRanking_Source;

    public boolean isFav;

    public SaleRankingData() {
    }

    /**
     * Reads in the same order writeToParcel writes. Adding or moving a field on one side only
     * would misalign every later read.
     */
    private SaleRankingData(Parcel in) {
        HotSaleRanking_Id = in.readLong();
        HotSaleRanking_SalePageId = in.readLong();
        HotSaleRanking_PeriodDef = in.readString();
        HotSaleRanking_Rank = in.readInt();
        HotSaleRanking_ShopId = in.readInt();
        HotSaleRanking_TotalSaleQty = in.readInt();
        HotSaleRanking_SalePageTitle = in.readString();
        HotSaleRanking_PicUrl = in.readString();
        HotSaleRanking_Price = in.readDouble();
        HotSaleRanking_SuggestPrice = in.readDouble();
        HotSaleRanking_Source = in.readString();
        // isFav travels as an int: writeToParcel writes 1 for true and 0 for false, and only 1
        // reads back as true.
        isFav = in.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(HotSaleRanking_Id);
        dest.writeLong(HotSaleRanking_SalePageId);
        dest.writeString(HotSaleRanking_PeriodDef);
        dest.writeInt(HotSaleRanking_Rank);
        dest.writeInt(HotSaleRanking_ShopId);
        dest.writeInt(HotSaleRanking_TotalSaleQty);
        dest.writeString(HotSaleRanking_SalePageTitle);
        dest.writeString(HotSaleRanking_PicUrl);
        dest.writeDouble(HotSaleRanking_Price);
        dest.writeDouble(HotSaleRanking_SuggestPrice);
        dest.writeString(HotSaleRanking_Source);
        dest.writeInt(isFav ? 1 : 0);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<SaleRankingData> CREATOR = new Creator<SaleRankingData>() {
        @Override
        public SaleRankingData createFromParcel(Parcel in) {
            return new SaleRankingData(in);
        }

        @Override
        public SaleRankingData[] newArray(int size) {
            return new SaleRankingData[size];
        }
    };
}

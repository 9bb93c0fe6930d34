/*
 * Carries one promotion's basket totals and sale pages for a shop, filled from JSON by Gson and
 * passed between Android components as a Parcel. The no-arg constructor supplies empty and zero
 * defaults for Gson. The Parcel constructor must read the nine fields in exactly the order
 * writeToParcel writes them. Each nested sale page is parceled through BasketSalePageList's own
 * writeToParcel and CREATOR.
 */
package com.torlanix.data.model.promotion.basket;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BasketData implements Parcelable {
    @Expose
    @SerializedName("PromotionId")
    private int promotionId;

    @Expose
    @SerializedName("ShopId")
    private long shopId;

    @Expose
    @SerializedName("SalePageList")
    private List<BasketSalePageList> salePageList;

    @Expose
    @SerializedName("TotalQty")
    private int totalQty;

    @Expose
    @SerializedName("TotalPrice")
    private BigDecimal totalPrice;

    @Expose
    @SerializedName("PromotionDiscount")
    private BigDecimal promotionDiscount;

    @Expose
    @SerializedName("PromotionConditionTitle")
    private String promotionConditionTitle;

    @Expose
    @SerializedName("PromotionDiscountTitle")
    private String promotionDiscountTitle;

    @Expose
    @SerializedName("RecommandConditionTitle")
    private String recommandConditionTitle;

    /**
     * When Gson builds the object through this constructor and the JSON omits a key, the list
     * stays empty and both amounts stay zero instead of null; an explicit JSON null still
     * overwrites them.
     */
    public BasketData() {
        this.salePageList = new ArrayList<>();
        this.totalPrice = BigDecimal.ZERO;
        this.promotionDiscount = BigDecimal.ZERO;
    }

    public String getPromotionConditionTitle() {
        return promotionConditionTitle;
    }

    public String getPromotionDiscountTitle() {
        return promotionDiscountTitle;
    }

    /**
     * Reads mirror writeToParcel one for one; swapping two reads would shift every later value,
     * for example filling shopId from the bytes of promotionId and the list header. readList fills
     * an existing list, so one is created first, and the class loader lets each element be rebuilt
     * through BasketSalePageList.CREATOR.
     */
    protected BasketData(Parcel in) {
        promotionId = in.readInt();
        shopId = in.readLong();
        salePageList = new ArrayList<>();
        in.readList(salePageList, BasketSalePageList.class.getClassLoader());
        totalQty = in.readInt();
        // readValue gives back the BigDecimal serialized by writeValue, or null when a null amount
        // was written, so both amounts can be null after unparceling.
        totalPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        promotionDiscount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        promotionConditionTitle = in.readString();
        promotionDiscountTitle = in.readString();
        recommandConditionTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(promotionId);
        dest.writeLong(shopId);
        dest.writeList(salePageList);
        dest.writeInt(totalQty);
        dest.writeValue(totalPrice);
        dest.writeValue(promotionDiscount);
        dest.writeString(promotionConditionTitle);
        dest.writeString(promotionDiscountTitle);
        dest.writeString(recommandConditionTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BasketData> CREATOR = new Creator<BasketData>() {
        @Override
        public BasketData createFromParcel(Parcel in) {
            return new BasketData(in);
        }

        @Override
        public BasketData[] newArray(int size) {
            return new BasketData[size];
        }
    };
}

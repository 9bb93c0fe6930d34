/*
 * Holds one calculated promotion condition from a shopping-cart response: quantities, totals,
 * discount values, a match flag and a sale-page quantity. Gson fills the fields by their
 * SerializedName keys, and the object can then be passed between components as a Parcelable. Only
 * four fields have getters, but all nine are carried through the Parcel.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

@SuppressWarnings("WeakerAccess")
public class CalculatedCondition implements Parcelable {

    /**
     * Every field is a boxed type, so a key missing from the JSON leaves null, and writeValue and
     * readValue carry that null through the Parcel unchanged.
     */
    @SerializedName("Id")
    @Expose
    private Long id;
    @SerializedName("TotalQty")
    @Expose
    private Long totalQty;
    @SerializedName("TotalPrice")
    @Expose
    private BigDecimal totalPrice;
    @SerializedName("DiscountPrice")
    @Expose
    private BigDecimal discountPrice;
    @SerializedName("DiscountRate")
    @Expose
    private Long discountRate;
    @SerializedName("ReachQtyCount")
    @Expose
    private Long reachQtyCount;
    @SerializedName("TotalPayment")
    @Expose
    private BigDecimal totalPayment;
    @SerializedName("IsMatched")
    @Expose
    private Boolean isMatched;
    @SerializedName("SalePageTotalQty")
    @Expose
    private Long salePageTotalQty;

    /**
     * @return The Id
     */
    public Long getId() {
        return id;
    }

    /**
     * @return The TotalPayment
     */
    public BigDecimal getTotalPayment() {
        return totalPayment;
    }

    /**
     * @return The IsMatched
     */
    public Boolean getIsMatched() {
        return isMatched;
    }

    /**
     * @return The SalePageTotalQty
     */
    public Long getSalePageTotalQty() {
        return salePageTotalQty;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All nine fields use writeValue in declaration order, and the Parcel constructor casts
        // each readValue result back. Reordering or changing a type on only one side gives a
        // ClassCastException or wrong values.
        dest.writeValue(id);
        dest.writeValue(totalQty);
        dest.writeValue(totalPrice);
        dest.writeValue(discountPrice);
        dest.writeValue(discountRate);
        dest.writeValue(reachQtyCount);
        dest.writeValue(totalPayment);
        dest.writeValue(isMatched);
        dest.writeValue(salePageTotalQty);
    }

    public CalculatedCondition() {
    }

    /**
     * Each cast must match the type that writeValue recorded: a Long written here must be read as
     * Long, not Integer, or the cast fails.
     */
    protected CalculatedCondition(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.totalQty = (Long) in.readValue(Long.class.getClassLoader());
        this.totalPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.discountPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.discountRate = (Long) in.readValue(Long.class.getClassLoader());
        this.reachQtyCount = (Long) in.readValue(Long.class.getClassLoader());
        this.totalPayment = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.isMatched = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.salePageTotalQty = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CalculatedCondition> CREATOR = new Creator<CalculatedCondition>() {
        @Override
        public CalculatedCondition createFromParcel(Parcel source) {
            return new CalculatedCondition(source);
        }

        @Override
        public CalculatedCondition[] newArray(int size) {
            return new CalculatedCondition[size];
        }
    };
}

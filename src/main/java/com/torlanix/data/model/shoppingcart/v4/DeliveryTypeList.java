/*
 * Describes one delivery option in the cart: fee values, fee and profile type codes, a temperature
 * type, flags for free fee, lowest fee, selection and default selection, and whether a pickup date
 * can be booked. Gson fills it from JSON, and the selection flag can be changed through
 * setIsSelected. The whole object is written to and rebuilt from a Parcel in one fixed field
 * order.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class DeliveryTypeList implements Parcelable{

    /**
     * TotalFee starts at zero, but a JSON null, or a Parcel that carried null, replaces it with
     * null, so callers of getTotalFee cannot assume a non-null value.
     */
    @SerializedName("TotalFee")
    @Expose
    private BigDecimal TotalFee = BigDecimal.ZERO;
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("FeeTypeDef")
    @Expose
    private String FeeTypeDef;
    @SerializedName("FeeTypeDefDesc")
    @Expose
    private String FeeTypeDefDesc;
    @SerializedName("Fee")
    @Expose
    private BigDecimal Fee;
    @SerializedName("OverPrice")
    @Expose
    private BigDecimal OverPrice;
    @SerializedName("TypeName")
    @Expose
    private String TypeName;
    @SerializedName("IsReachFreeFee")
    @Expose
    private Boolean IsReachFreeFee;
    @SerializedName("ShippingProfileTypeDef")
    @Expose
    private String ShippingProfileTypeDef;

    /*
     * 溫層
     */
    @SerializedName("TemperatureTypeDef")
    @Expose
    private String TemperatureTypeDef;

    @SerializedName("IsLowestFee")
    @Expose
    private Boolean IsLowestFee;

    @SerializedName("IsSelected")
    @Expose
    private Boolean IsSelected;

    /**
     * Primitive boolean, so a missing key leaves false. In the Parcel it is stored as a single
     * byte rather than through writeValue.
     */
    @SerializedName("CanDefaultSelected")
    @Expose
    private boolean mCanDefaultSelected;

    @SerializedName("CanBookingPickupDate")
    private boolean mCanBookingPickupDate;

    /**
     * @return The Id
     */
    public Integer getId() {
        return Id;
    }

    /**
     * @return The FeeTypeDef
     */
    public String getFeeTypeDef() {
        return FeeTypeDef;
    }

    /**
     * @return The Fee
     */
    public BigDecimal getFee() {
        return Fee;
    }

    /**
     * @return The OverPrice
     */
    public BigDecimal getOverPrice() {
        return OverPrice;
    }

    /**
     * @return The TypeName
     */
    public String getTypeName() {
        return TypeName;
    }

    /**
     * @return The IsReachFreeFee
     */
    public Boolean getIsReachFreeFee() {
        return IsReachFreeFee;
    }

    public String getShippingProfileTypeDef() {
        return ShippingProfileTypeDef;
    }

    public String getTemperatureTypeDef() {
        return this.TemperatureTypeDef;
    }

    public Boolean getIsSelected() {
        return IsSelected;
    }

    /**
     * The only setter here. It changes the selected flag in place, and the new value is what
     * writeToParcel stores next.
     */
    public void setIsSelected(Boolean isSelected) {
        this.IsSelected = isSelected;
    }

    public BigDecimal getTotalFee() {
        return TotalFee;
    }

    public DeliveryTypeList(){}

    public boolean isCanDefaultSelected() {
        return mCanDefaultSelected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.Id);
        dest.writeString(this.FeeTypeDef);
        dest.writeString(this.FeeTypeDefDesc);
        dest.writeValue(this.Fee);
        dest.writeValue(this.OverPrice);
        dest.writeString(this.TypeName);
        dest.writeValue(this.IsReachFreeFee);
        dest.writeString(this.ShippingProfileTypeDef);
        dest.writeString(this.TemperatureTypeDef);
        dest.writeValue(this.IsLowestFee);
        dest.writeValue(this.IsSelected);
        // TotalFee is written after IsSelected, not in its declared first position, and the
        // constructor reads it from the same slot. The two booleans follow as bytes, 1 for true
        // and 0 for false.
        dest.writeValue(this.TotalFee);
        dest.writeByte(this.mCanDefaultSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(mCanBookingPickupDate ? (byte) 1 : (byte) 0);
    }

    protected DeliveryTypeList(Parcel in) {
        this.Id = (Integer) in.readValue(Integer.class.getClassLoader());
        this.FeeTypeDef = in.readString();
        this.FeeTypeDefDesc = in.readString();
        this.Fee = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.OverPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.TypeName = in.readString();
        this.IsReachFreeFee = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.ShippingProfileTypeDef = in.readString();
        this.TemperatureTypeDef = in.readString();
        this.IsLowestFee = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.IsSelected = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.TotalFee = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        // Any nonzero byte reads as true, so the 1 or 0 written above round-trips to the original
        // value.
        this.mCanDefaultSelected = in.readByte() != 0;
        this.mCanBookingPickupDate = in.readByte() != 0;
    }

    public static final Parcelable.Creator<DeliveryTypeList> CREATOR = new Parcelable.Creator<DeliveryTypeList>() {
        @Override
        public DeliveryTypeList createFromParcel(Parcel source) {
            return new DeliveryTypeList(source);
        }

        @Override
        public DeliveryTypeList[] newArray(int size) {
            return new DeliveryTypeList[size];
        }
    };

    /**
     * Returns the pickup-booking flag, which is false when the JSON omitted it or Gson skipped the
     * field.
     */
    public boolean canBookingPickupDate() {
        return mCanBookingPickupDate;
    }
}

/*
 * Holds one shopping-cart line item as received in JSON, and lets it pass between Android
 * components as a Parcelable. Gson fills the fields by their serialized names. The public no-arg
 * constructor lets Gson run the field initializers, so zero amounts and empty lists survive when a
 * key is absent. CREATOR rebuilds an instance through the protected Parcel constructor, which must
 * read every field in exactly the order writeToParcel writes it. Nested pay-type, delivery-type,
 * gift, promotion and delivery-period lists are parceled through their own CREATORs. Apart from
 * setQty, the object is read through getters only.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlanix.data.model.salepagev2info.PointsPayPairs;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SalePageList implements Parcelable {

    /**
     * Has no initializer, so it is null whenever the JSON omits the key; the parcel keeps that
     * null because it travels through writeValue/readValue.
     */
    @Expose
    @SerializedName("AveragePayment")
    private BigDecimal mAveragePayment;
    @Expose
    @SerializedName("SalePageGroupSeq")
    private Integer SalePageGroupSeq;
    @Expose
    @SerializedName("SalePageId")
    private Integer SalePageId;
    @Expose
    @SerializedName("SaleProductId")
    private Integer SaleProductId;
    @Expose
    @SerializedName("SaleProductSKUId")
    private Integer SaleProductSKUId;
    @Expose
    @SerializedName("Title")
    private String Title;
    @Expose
    @SerializedName("Qty")
    private Integer Qty;
    @Expose
    @SerializedName("QtyLimit")
    private Integer QtyLimit;
    /**
     * Starts at zero so an absent key leaves zero instead of null. An explicit JSON null still
     * replaces it with null, so this is a default, not a guarantee.
     */
    @Expose
    @SerializedName("Price")
    private BigDecimal Price = BigDecimal.ZERO;
    @Expose
    @SerializedName("ECouponDiscount")
    private BigDecimal ECouponDiscount = BigDecimal.ZERO;
    @Expose
    @SerializedName("PromotionDiscount")
    private BigDecimal PromotionDiscount = BigDecimal.ZERO;
    @Expose
    @SerializedName("ReachQtyPromotionDiscount")
    private BigDecimal ReachQtyPromotionDiscount = BigDecimal.ZERO;
    /**
     * Unlike Price and the discount fields, TotalDiscount and TotalPayment have no zero default.
     * Callers must handle null before doing arithmetic on them.
     */
    @Expose
    @SerializedName("TotalDiscount")
    private BigDecimal TotalDiscount;
    @Expose
    @SerializedName("TotalPayment")
    private BigDecimal TotalPayment;
    @Expose
    @SerializedName("TotalPrice")
    private BigDecimal TotalPrice = BigDecimal.ZERO;
    @Expose
    @SerializedName("SKUPropertyDisplay")
    private String SKUPropertyDisplay;
    @Expose
    @SerializedName("PicUrl")
    private String PicUrl;
    /**
     * Boxed Boolean fields such as this one tell an absent key (null) apart from false. The
     * primitive boolean fields further down fall back to false.
     */
    @Expose
    @SerializedName("IsLimit")
    private Boolean IsLimit;
    @Expose
    @SerializedName("TemperatureTypeDef")
    private String TemperatureTypeDef;
    @Expose
    @SerializedName("Length")
    private Integer Length;
    @Expose
    @SerializedName("Width")
    private Integer Width;
    @Expose
    @SerializedName("Height")
    private Integer Height;
    @Expose
    @SerializedName("Weight")
    private Integer Weight;
    @Expose
    @SerializedName("SaleProductShippingTypeDef")
    private String saleProductShippingTypeDef;
    @Expose
    @SerializedName("SourceShopCategoryId")
    private Integer mSourceShopCategoryId;
    @Expose
    @SerializedName("IsExcludeECouponDiscount")
    private boolean isExcludeECouponDiscount;
    @Expose
    @SerializedName("IsExcludeECouponByPromotion")
    private boolean isExcludeECouponByPromotion;
    @Expose
    @SerializedName("SalePageKindDef")
    private String salePageKindDef;
    @Expose
    @SerializedName("IsPurchaseExtra")
    private Boolean isPurchaseExtra;
    @Expose
    @SerializedName("PurchaseExtraAmountThreshold")
    private BigDecimal purchaseExtraAmountThreshold;
    @Expose
    @SerializedName("Code")
    private String code;
    @Expose
    @SerializedName("IsReachPurchaseExtraAmountThreshold")
    private Boolean isReachPurchaseExtraAmountThreshold;
    @Expose
    @SerializedName("IsAppOnlyPromotion")
    private Boolean isAppOnlyPromotion;
    @Expose
    @SerializedName("IsApplicableSelectedECoupon")
    private boolean isApplicableSelectedECoupon;
    @Expose
    @SerializedName("IsPromotionMutuallyExclusive")
    private boolean isPromotionMutuallyExclusive;
    /**
     * Lists start empty so an absent key yields an empty list. A JSON null, or a parcel that
     * carried a null list, leaves the field null.
     */
    @Expose
    @SerializedName("PayTypeList")
    private List<PayTypeList> mPayTypeList = new ArrayList<>();
    @Expose
    @SerializedName("DeliveryTypeList")
    private List<DeliveryTypeList> mDeliveryTypeList = new ArrayList<>();
    @Expose
    @SerializedName("SalePageGiftList")
    private List<SalePageGiftList> salePageGiftList = new ArrayList<>();
    @Expose
    @SerializedName("PromotionList")
    private List<SalePagePromotionList> promotionList = new ArrayList<>();
    @Expose
    @SerializedName("DeliveryPeriodList")
    private List<DeliveryPeriodList> deliveryPeriodList = new ArrayList<>();
    @Expose
    @SerializedName("PointsPayPair")
    @Nullable
    private PointsPayPairs pointsPayPair;
    @Expose
    @SerializedName("IsPointsPayPair")
    @Nullable
    private boolean isPointsPayPair;
    @Expose
    @SerializedName("IsGiftECouponSalePage")
    private boolean isGiftECouponSalePage;
    @SerializedName("IsEnableBookingPickupDate")
    private boolean isEnableBookingPickupDate;
    @SerializedName("IsSpecialOffer")
    private boolean isSpecialOffer;
    @SerializedName("IsSpecialPrice")
    private boolean isSpecialPrice;
    /** The lowest order amount of the coupon that the item's exclusion is about; 0 when none. */
    @SerializedName("ECouponThreshold")
    private double eCouponThreshold;

    /**
     * Gson instantiates through this constructor, which is why the field initializers above take
     * effect during JSON parsing.
     */
    public SalePageList() {
    }

    public BigDecimal getAveragePayment() {
        return mAveragePayment;
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them. A field added to one method at
     * a different position shifts every later read, giving wrong values or ClassCastExceptions.
     */
    protected SalePageList(Parcel in) {
        // readValue returns null where null was written. A BigDecimal is written by writeValue as
        // a Serializable and rebuilt here.
        mAveragePayment = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        SalePageGroupSeq = (Integer) in.readValue(Integer.class.getClassLoader());
        SalePageId = (Integer) in.readValue(Integer.class.getClassLoader());
        SaleProductId = (Integer) in.readValue(Integer.class.getClassLoader());
        SaleProductSKUId = (Integer) in.readValue(Integer.class.getClassLoader());
        Title = in.readString();
        Qty = (Integer) in.readValue(Integer.class.getClassLoader());
        QtyLimit = (Integer) in.readValue(Integer.class.getClassLoader());
        // Overwrites the zero initializer with whatever was written, including null.
        Price = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        ECouponDiscount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        PromotionDiscount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        ReachQtyPromotionDiscount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        TotalDiscount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        TotalPayment = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        TotalPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given a null list; otherwise
        // it rebuilds each element through PayTypeList.CREATOR.
        mPayTypeList = in.createTypedArrayList(PayTypeList.CREATOR);
        mDeliveryTypeList = in.createTypedArrayList(DeliveryTypeList.CREATOR);
        SKUPropertyDisplay = in.readString();
        PicUrl = in.readString();
        IsLimit = (Boolean) in.readValue(Boolean.class.getClassLoader());
        TemperatureTypeDef = in.readString();
        Length = (Integer) in.readValue(Integer.class.getClassLoader());
        Width = (Integer) in.readValue(Integer.class.getClassLoader());
        Height = (Integer) in.readValue(Integer.class.getClassLoader());
        Weight = (Integer) in.readValue(Integer.class.getClassLoader());
        salePageGiftList = in.createTypedArrayList(SalePageGiftList.CREATOR);
        promotionList = in.createTypedArrayList(SalePagePromotionList.CREATOR);
        saleProductShippingTypeDef = in.readString();
        mSourceShopCategoryId = (Integer) in.readValue(Integer.class.getClassLoader());
        // Primitive booleans travel as a single byte, and any nonzero byte reads back as true.
        this.isExcludeECouponDiscount = in.readByte() != 0;
        this.isExcludeECouponByPromotion = in.readByte() != 0;
        this.salePageKindDef = in.readString();
        this.isPurchaseExtra = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.purchaseExtraAmountThreshold = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        this.code = in.readString();
        this.isReachPurchaseExtraAmountThreshold = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.deliveryPeriodList = in.createTypedArrayList(DeliveryPeriodList.CREATOR);
        this.isAppOnlyPromotion = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // This field and the next were written with writeValue as boxed Booleans and are unboxed
        // here. The writer boxes a primitive that is never null, so the unboxing cannot throw.
        this.isApplicableSelectedECoupon = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isPromotionMutuallyExclusive = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // Null when the writer had no points pair.
        this.pointsPayPair = (PointsPayPairs) in.readValue(PointsPayPairs.class.getClassLoader());
        this.isPointsPayPair = in.readByte() != 0;
        this.isGiftECouponSalePage = in.readByte() != 0;
        this.isEnableBookingPickupDate = in.readByte() != 0;
        this.isSpecialOffer = in.readByte() != 0;
        this.isSpecialPrice = in.readByte() != 0;
        // The double comes last because writeToParcel writes it last.
        this.eCouponThreshold = in.readDouble();
    }

    public Integer getSourceShopCategoryId() {
        return mSourceShopCategoryId;
    }

    public boolean isApplicableSelectedECoupon() {
        return isApplicableSelectedECoupon;
    }

    public Integer getSalePageGroupSeq() {
        return SalePageGroupSeq;
    }

    public Integer getSalePageId() {
        return SalePageId;
    }

    public Integer getSaleProductSKUId() {
        return SaleProductSKUId;
    }

    public String getTitle() {
        return Title;
    }

    /**
     * May be null when the JSON omitted Qty.
     */
    public Integer getQty() {
        return Qty;
    }

    /**
     * Changes only the quantity. Price, discounts and totals keep the values received from JSON
     * and are not recomputed here.
     */
    public void setQty(Integer qty) {
        Qty = qty;
    }

    public Integer getQtyLimit() {
        return QtyLimit;
    }

    public BigDecimal getPrice() {
        return Price;
    }

    public BigDecimal getTotalDiscount() {
        return TotalDiscount;
    }

    public BigDecimal getTotalPayment() {
        return TotalPayment;
    }

    public String getSKUPropertyDisplay() {
        return SKUPropertyDisplay;
    }

    public String getPicUrl() {
        return PicUrl;
    }

    public String getTemperatureTypeDef() {
        return TemperatureTypeDef;
    }

    public List<SalePageGiftList> getSalePageGiftList() {
        return this.salePageGiftList;
    }

    public List<SalePagePromotionList> getPromotionList() {
        return promotionList;
    }

    public String getSaleProductShippingTypeDef() {
        return saleProductShippingTypeDef;
    }

    public boolean getIsExcludeECouponDiscount() {
        return this.isExcludeECouponDiscount;
    }

    public boolean isPromotionMutuallyExclusive() {
        return isPromotionMutuallyExclusive;
    }

    public boolean isExcludeECouponByPromotion() {
        return this.isExcludeECouponByPromotion;
    }

    public String getSalePageKindDef() {
        return this.salePageKindDef;
    }

    /**
     * Returns the boxed value, which is null when the key was absent; unboxing it directly into a
     * boolean would throw.
     */
    public Boolean getIsPurchaseExtra() {
        return this.isPurchaseExtra;
    }

    public BigDecimal getPurchaseExtraAmountThreshold() {
        return this.purchaseExtraAmountThreshold;
    }

    public String getCode() {
        return this.code;
    }

    public List<DeliveryPeriodList> getDeliveryPeriodList() {
        return this.deliveryPeriodList;
    }

    /**
     * Null when the JSON lacked IsAppOnlyPromotion, so compare with Boolean.TRUE rather than
     * unboxing.
     */
    public Boolean getAppOnlyPromotion() {
        return this.isAppOnlyPromotion;
    }

    /**
     * Null when the item has no points pair.
     */
    public PointsPayPairs getPointsPayPair() {

        return this.pointsPayPair;
    }

    public boolean isPointsPayPair() {
        return this.isPointsPayPair;
    }

    public boolean isGiftECouponSalePage() {
        return this.isGiftECouponSalePage;
    }

    public boolean isEnableBookingPickupDate(){
        return this.isEnableBookingPickupDate;
    }

    public boolean isSpecialOffer() {
        return this.isSpecialOffer;
    }

    public boolean isSpecialPrice() {
        return this.isSpecialPrice;
    }

    public double getECouponThreshold() {
        return this.eCouponThreshold;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here has a matching read at the same position in the Parcel constructor, and
        // both must change together.
        dest.writeValue(mAveragePayment);
        dest.writeValue(SalePageGroupSeq);
        dest.writeValue(SalePageId);
        dest.writeValue(SaleProductId);
        dest.writeValue(SaleProductSKUId);
        dest.writeString(Title);
        dest.writeValue(Qty);
        dest.writeValue(QtyLimit);
        dest.writeValue(Price);
        dest.writeValue(ECouponDiscount);
        dest.writeValue(PromotionDiscount);
        dest.writeValue(ReachQtyPromotionDiscount);
        dest.writeValue(TotalDiscount);
        dest.writeValue(TotalPayment);
        dest.writeValue(TotalPrice);
        // writeTypedList writes a count and then each element through its own writeToParcel; a
        // null list is written as a marker that reads back as null.
        dest.writeTypedList(mPayTypeList);
        dest.writeTypedList(mDeliveryTypeList);
        dest.writeString(SKUPropertyDisplay);
        dest.writeString(PicUrl);
        dest.writeValue(IsLimit);
        dest.writeString(TemperatureTypeDef);
        dest.writeValue(Length);
        dest.writeValue(Width);
        dest.writeValue(Height);
        dest.writeValue(Weight);
        dest.writeTypedList(salePageGiftList);
        dest.writeTypedList(promotionList);
        dest.writeString(saleProductShippingTypeDef);
        dest.writeValue(mSourceShopCategoryId);
        // Writes 1 for true and 0 for false, matching the != 0 checks on the read side.
        dest.writeByte( (byte) (isExcludeECouponDiscount ? 1 : 0));
        dest.writeByte( (byte) (isExcludeECouponByPromotion ? 1 : 0));
        dest.writeString(salePageKindDef);
        dest.writeValue(isPurchaseExtra);
        dest.writeValue(purchaseExtraAmountThreshold);
        dest.writeString(code);
        dest.writeValue(isReachPurchaseExtraAmountThreshold);
        dest.writeTypedList(deliveryPeriodList);
        dest.writeValue(isAppOnlyPromotion);
        // These two primitives are boxed by writeValue, which is why the reader casts them to
        // Boolean.
        dest.writeValue(isApplicableSelectedECoupon);
        dest.writeValue(isPromotionMutuallyExclusive);
        dest.writeValue(pointsPayPair);
        dest.writeByte((byte) (isPointsPayPair ? 1 : 0));
        dest.writeByte((byte) (isGiftECouponSalePage ? 1 : 0));
        dest.writeByte((byte) (isEnableBookingPickupDate ? 1 : 0));
        dest.writeByte((byte) (isSpecialOffer ? 1 : 0));
        dest.writeByte((byte) (isSpecialPrice ? 1 : 0));
        // Written last, so it must stay the final read in the Parcel constructor.
        dest.writeDouble(eCouponThreshold);
    }

    /**
     * The Android framework calls this CREATOR to unmarshal instances: createFromParcel goes
     * through the Parcel constructor, and newArray supplies typed arrays of the requested size.
     */
    public static final Parcelable.Creator<SalePageList> CREATOR = new Parcelable.Creator<SalePageList>() {
        @Override
        public SalePageList createFromParcel(Parcel in) {
            return new SalePageList(in);
        }

        @Override
        public SalePageList[] newArray(int size) {
            return new SalePageList[size];
        }
    };
}

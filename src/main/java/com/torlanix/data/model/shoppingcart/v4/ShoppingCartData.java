/*
 * Holds one shopping-cart payload as Gson maps it from the JSON keys named in each
 * @SerializedName, and lets Android pass it between components as a Parcelable. Data arrives
 * either through Gson, which uses the public no-arg constructor and sets fields by reflection, or
 * through CREATOR, which calls the Parcel constructor; writeToParcel is that constructor's mirror.
 * Both Parcel methods share one fixed field order, which differs from the declaration order, so a
 * field added or moved must change both methods at the same position. Getters return the stored
 * references directly, so any list handed out is the object's own.
 */
package com.torlanix.data.model.shoppingcart.v4;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlanix.data.model.ecoupon.ECouponCouponDetail;
import com.torlanix.data.model.ecoupon.GiftECouponDetail;
import com.torlanix.data.model.promotion.v2.PromotionTargetMemberTierList;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 購物車List結構
 */
public class ShoppingCartData implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel;
     * createFromParcel hands all decoding to the protected constructor.
     */
    public static final Creator<ShoppingCartData> CREATOR = new Creator<ShoppingCartData>() {
        @Override
        public ShoppingCartData createFromParcel(Parcel in) {
            return new ShoppingCartData(in);
        }

        // Supplies a typed array of the requested size with every slot null, for Parcel code that
        // fills arrays of this type later.
        @Override
        public ShoppingCartData[] newArray(int size) {
            return new ShoppingCartData[size];
        }
    };
    /**
     * This list and the eight other lists that have an initializer start empty, so when Gson
     * builds the object and the JSON lacks the key, the getter returns an empty list rather than
     * null.
     */
    @SerializedName("SoldoutSalePageList")
    @Expose
    private List<SalePageList> SoldoutSalePageList = new ArrayList<>();
    @SerializedName("UnMappingCheckoutSalePageList")
    @Expose
    private List<SalePageList> UnMappingCheckoutSalePageList = new ArrayList<>();
    @SerializedName("SalePageGroupList")
    @Expose
    private List<SalePageGroupList> salePageGroupList = new ArrayList<>();
    @SerializedName("SalePageGiftECouponGroupList")
    @Expose
    private List<SalePageGroupList> SalePageGiftECouponGroupList = new ArrayList<>();
    @SerializedName("InstallmentList")
    @Expose
    private List<InstallmentList> installmentList = new ArrayList<>();
    @SerializedName("PayShippingMappingList")
    @Expose
    private List<PayShippingMappingList> payShippingMappingList = new ArrayList<>();
    @SerializedName("PromotionList")
    @Expose
    private List<PromotionList> promotionList = new ArrayList<>();
    @SerializedName("UnReachPurchaseExtraAmountThresholdSalePageList")
    @Expose
    private List<SalePageList> unReachPurchaseExtraAmountThresholdSalePageList = new ArrayList<>();
    @SerializedName("InsufficientPointsSalePageList")
    @Expose
    private List<SalePageList> insufficientPointsSalePageList = new ArrayList<>();
    /**
     * Boxed fields such as this Integer stay null when the key is missing, and they travel through
     * writeValue/readValue, which keeps that null across a Parcel.
     */
    @SerializedName("ShopId")
    @Expose
    private Integer ShopId;
    @SerializedName("ShopName")
    @Expose
    private String ShopName;
    @SerializedName("CheckoutType")
    @Expose
    private CheckoutType CheckoutType;
    @SerializedName("SelectedCheckoutPayTypeGroup")
    @Expose
    private DisplayPayType SelectedCheckoutPayTypeGroup;
    @SerializedName("SelectedCheckoutShippingTypeGroup")
    @Expose
    private DisplayShippingTypeList SelectedCheckoutShippingTypeGroup;
    @SerializedName("TotalQty")
    @Expose
    private Integer TotalQty;
    @SerializedName("SalePageCount")
    @Expose
    private Integer SalePageCount;
    /**
     * Amounts are BigDecimal; in a Parcel, writeValue stores them through Java serialization
     * because BigDecimal is Serializable, and readValue restores an equal value with the same
     * scale.
     */
    @SerializedName("TotalPrice")
    @Expose
    private BigDecimal TotalPrice;
    @SerializedName("TotalPayment")
    @Expose
    private BigDecimal TotalPayment;
    @SerializedName("TotalFee")
    @Expose
    private BigDecimal TotalFee;
    @SerializedName("SubTotalPayment")
    @Expose
    private BigDecimal subTotalPayment;
    /**
     * Unlike the initialized lists, this one and the gift coupon, quantity promotion, shipping
     * area and delivery period lists stay null when the JSON omits them.
     */
    @SerializedName("ECouponList")
    @Expose
    private List<ECouponCouponDetail> mECouponCouponDetailList;
    @SerializedName("GiftECouponList")
    @Expose
    private List<GiftECouponDetail> mGiftECouponCouponDetailList;

    /**
     * Boxed Boolean, so its getter can return null, and unboxing it directly in a condition would
     * throw NullPointerException.
     */
    @SerializedName("HasActiveEcouponCode")
    @Expose
    private Boolean hasActiveEcouponCode;

    @SerializedName("PromotionDiscount")
    @Expose
    private BigDecimal promotionDiscount;

    @SerializedName("ECouponDiscount")
    @Expose
    private BigDecimal eCouponDiscount;

    @SerializedName("ReachQtyPromotionDiscount")
    @Expose
    private BigDecimal reachQtyPromotionDiscount;

    @SerializedName("SelectedECouponSlaveId")
    @Expose
    private Integer mSelectedECouponSlaveId;

    @SerializedName("ReachQtyPromotionList")
    @Expose
    private List<ReachQtyPromotionList> reachQtyPromotionList;

    /**
     * Primitive, so a missing key leaves it false; in a Parcel it is stored as a single byte.
     */
    @SerializedName("IsEnableECouponSelect")
    @Expose
    private boolean isEnableECouponSelect;

    @SerializedName("HasCrmShopContract")
    @Expose
    private boolean hasCrmShopContract;

    @SerializedName("CrmMemberTier")
    @Expose
    private PromotionTargetMemberTierList crmMemberTier;
    @SerializedName("MemberTierPromotionDiscount")
    @Expose
    private BigDecimal memberTierPromotionDiscount;
    @SerializedName("TotalSalePageCount")
    @Expose
    private Integer totalSalePageCount;
    @SerializedName("UnReachPurchaseExtraAmount")
    @Expose
    private BigDecimal unReachPurchaseExtraAmount;
    @SerializedName("CanOverseaShipping")
    @Expose
    private Boolean canOverseaShipping;
    @SerializedName("HasOverseaSalePage")
    @Expose
    private Boolean hasOverseaSalePage;
    @SerializedName("ShippingAreaList")
    @Expose
    private List<ShippingArea> shippingAreaList;
    @SerializedName("SelectedShippingArea")
    @Expose
    private ShippingArea selectedShippingArea;
    @SerializedName("TotalWeight")
    @Expose
    private BigDecimal totalWeight;
    @SerializedName("LoyaltyPoint")
    @Expose
    private LoyaltyPoint loyaltyPoint;
    @SerializedName("SelectedDeliveryPeriodList")
    @Expose
    private List<SelectedDeliveryPeriod> selectedDeliveryPeriodList;
    @SerializedName("NormalPromotionDiscount")
    @Expose
    private BigDecimal normalPromotionDiscount;

    /**
     * Gson calls this no-arg constructor, so the list initializers above run before any JSON
     * values are assigned.
     */
    public ShoppingCartData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a Parcel stores no field names,
     * so one read out of step shifts every later value into the wrong field or fails with a cast
     * error. For example, reading TotalPayment before TotalPrice would silently swap the two
     * amounts.
     */
    protected ShoppingCartData(Parcel in) {
        ShopId = (Integer) in.readValue(Integer.class.getClassLoader());
        ShopName = in.readString();
        // createTypedArrayList returns null when the writer recorded a null list, so these fields
        // can be null after unparceling even though they start empty.
        SoldoutSalePageList = in.createTypedArrayList(SalePageList.CREATOR);
        UnMappingCheckoutSalePageList = in.createTypedArrayList(SalePageList.CREATOR);
        salePageGroupList = in.createTypedArrayList(SalePageGroupList.CREATOR);
        SalePageGiftECouponGroupList = in.createTypedArrayList(SalePageGroupList.CREATOR);
        // readParcelable yields null when null was written; otherwise this class loader is used to
        // find the concrete class whose name writeParcelable stored.
        CheckoutType = in.readParcelable(CheckoutType.class.getClassLoader());
        installmentList = in.createTypedArrayList(InstallmentList.CREATOR);
        SelectedCheckoutPayTypeGroup = in.readParcelable(DisplayPayType.class.getClassLoader());
        SelectedCheckoutShippingTypeGroup = in.readParcelable(DisplayShippingTypeList.class.getClassLoader());
        payShippingMappingList = in.createTypedArrayList(PayShippingMappingList.CREATOR);
        TotalQty = (Integer) in.readValue(Integer.class.getClassLoader());
        SalePageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        TotalPrice = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        TotalPayment = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        TotalFee = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        subTotalPayment = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        mECouponCouponDetailList = in.createTypedArrayList(ECouponCouponDetail.CREATOR);
        mGiftECouponCouponDetailList = in.createTypedArrayList(GiftECouponDetail.CREATOR);
        hasActiveEcouponCode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        promotionDiscount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        eCouponDiscount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        reachQtyPromotionDiscount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        mSelectedECouponSlaveId = (Integer) in.readValue(Integer.class.getClassLoader());
        promotionList = in.createTypedArrayList(PromotionList.CREATOR);
        reachQtyPromotionList = in.createTypedArrayList(ReachQtyPromotionList.CREATOR);
        // Any nonzero byte reads as true, matching the 1 or 0 written for these two primitive
        // flags.
        isEnableECouponSelect = in.readByte() != 0;
        hasCrmShopContract = in.readByte() != 0;
        crmMemberTier = in.readParcelable(PromotionTargetMemberTierList.class.getClassLoader());
        memberTierPromotionDiscount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        totalSalePageCount = (Integer) in.readValue(Integer.class.getClassLoader());
        unReachPurchaseExtraAmount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        unReachPurchaseExtraAmountThresholdSalePageList = in.createTypedArrayList(SalePageList.CREATOR);
        canOverseaShipping = (Boolean) in.readValue(Boolean.class.getClassLoader());
        hasOverseaSalePage = (Boolean) in.readValue(Boolean.class.getClassLoader());
        shippingAreaList = in.createTypedArrayList(ShippingArea.CREATOR);
        selectedShippingArea = in.readParcelable(ShippingArea.class.getClassLoader());
        totalWeight = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        loyaltyPoint = in.readParcelable(LoyaltyPoint.class.getClassLoader());
        selectedDeliveryPeriodList = in.createTypedArrayList(SelectedDeliveryPeriod.CREATOR);
        normalPromotionDiscount = (BigDecimal) in.readValue(BigDecimal.class.getClassLoader());
        // Last value read; anything appended to writeToParcel must be appended here as well.
        insufficientPointsSalePageList = in.createTypedArrayList(SalePageList.CREATOR);
    }

    /**
     * Returns false both when the server sent false and when the key was absent, because the field
     * is primitive.
     */
    public boolean getEnableECouponSelect() {
        return isEnableECouponSelect;
    }

    public List<ReachQtyPromotionList> getReachQtyPromotionList() {
        return reachQtyPromotionList;
    }

    /**
     * The only setter in the class; the id is included in the parcel, so a copy passed on after
     * this call carries the new selection.
     */
    public void setSelectedECouponSlaveId(Integer couponSlaveId) {
        mSelectedECouponSlaveId = couponSlaveId;
    }

    public Integer getSelectedECouponSlaveId() {
        return mSelectedECouponSlaveId;
    }

    public String getShopName() {
        return ShopName;
    }

    /**
     * May return null, as this list has no empty default.
     */
    public List<ECouponCouponDetail> getECouponCouponDetailList() {
        return mECouponCouponDetailList;
    }

    public List<GiftECouponDetail> getGiftECouponCouponDetailList() {
        return mGiftECouponCouponDetailList;
    }

    /**
     * Returns the live list, so changes made by a caller alter this cart object.
     */
    public List<SalePageList> getSoldoutSalePageList() {
        return SoldoutSalePageList;
    }

    public List<SalePageList> getUnMappingCheckoutSalePageList() {
        return UnMappingCheckoutSalePageList;
    }

    public List<SalePageGroupList> getSalePageGroupList() {
        return salePageGroupList;
    }

    public List<SalePageGroupList> getSalePageGiftECouponGroupList() {
        return SalePageGiftECouponGroupList;
    }

    public CheckoutType getCheckoutType() {
        return CheckoutType;
    }

    public DisplayPayType getSelectedCheckoutPayTypeGroup() {
        return SelectedCheckoutPayTypeGroup;
    }

    public DisplayShippingTypeList getSelectedCheckoutShippingTypeGroup() {
        return SelectedCheckoutShippingTypeGroup;
    }

    public Integer getTotalQty() {
        return TotalQty;
    }

    public Integer getSalePageCount() {
        return SalePageCount;
    }

    /**
     * 購物車總金額
     */
    public BigDecimal getTotalPrice() {
        // May be null when the amount was absent, so callers must check before BigDecimal
        // arithmetic.
        return TotalPrice;
    }

    public BigDecimal getTotalPayment() {
        return TotalPayment;
    }

    public BigDecimal getTotalFee() {
        return TotalFee;
    }

    public BigDecimal getSubTotalPayment() {
        return subTotalPayment;
    }

    public Boolean getHasActiveEcouponCode() {
        return hasActiveEcouponCode;
    }

    public BigDecimal getECouponDiscount() {
        return eCouponDiscount;
    }

    public List<PromotionList> getPromotionList() {
        return promotionList;
    }

    /**
     * Reads the primitive flag, which is false when the key was absent.
     */
    public boolean hasCrmShopContract() {
        return hasCrmShopContract;
    }

    public PromotionTargetMemberTierList getCrmMemberTier() {
        return crmMemberTier;
    }

    public BigDecimal getMemberTierPromotionDiscount() {
        return memberTierPromotionDiscount;
    }

    /**
     * 總共有幾件商品加總
     */
    public Integer getTotalSalePageCount() {
        return totalSalePageCount;
    }

    public BigDecimal getUnReachPurchaseExtraAmount() {
        return unReachPurchaseExtraAmount;
    }

    public List<SalePageList> getUnReachPurchaseExtraAmountThresholdSalePageList() {
        return unReachPurchaseExtraAmountThresholdSalePageList;
    }

    /**
     * 預估回饋點數
     */
    public LoyaltyPoint getLoyaltyPoint() {
        return loyaltyPoint;
    }

    public Boolean getCanOverseaShipping() {
        return canOverseaShipping;
    }

    public Boolean getHasOverseaSalePage() {
        return hasOverseaSalePage;
    }

    /**
     * May return null, since this list has no initializer.
     */
    public List<ShippingArea> getShippingAreaList() {
        return shippingAreaList;
    }

    public ShippingArea getSelectedShippingArea() {
        return selectedShippingArea;
    }

    public BigDecimal getNormalPromotionDiscount() {
        return normalPromotionDiscount;
    }

    public BigDecimal getTotalWeight() {
        return totalWeight;
    }

    /**
     * 點數不足可兌換下的商品
     */
    public List<SalePageList> getInsufficientPointsSalePageList() {
        return insufficientPointsSalePageList;
    }

    /**
     * Returns 0, the value for contents that flag no special kinds such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the same sequence the Parcel constructor reads them. Each writer is paired
     * with a reader that accepts null: writeValue with readValue for boxed numbers and flags, and
     * writeTypedList with createTypedArrayList for lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(ShopId);
        dest.writeString(ShopName);
        dest.writeTypedList(SoldoutSalePageList);
        dest.writeTypedList(UnMappingCheckoutSalePageList);
        dest.writeTypedList(salePageGroupList);
        dest.writeTypedList(SalePageGiftECouponGroupList);
        // writeParcelable stores the concrete class name before the object so that readParcelable
        // can recreate it; flags are passed on to the nested object.
        dest.writeParcelable(CheckoutType, flags);
        dest.writeTypedList(installmentList);
        dest.writeParcelable(SelectedCheckoutPayTypeGroup, flags);
        dest.writeParcelable(SelectedCheckoutShippingTypeGroup, flags);
        dest.writeTypedList(payShippingMappingList);
        dest.writeValue(TotalQty);
        dest.writeValue(SalePageCount);
        dest.writeValue(TotalPrice);
        dest.writeValue(TotalPayment);
        dest.writeValue(TotalFee);
        dest.writeValue(subTotalPayment);
        dest.writeTypedList(mECouponCouponDetailList);
        dest.writeTypedList(mGiftECouponCouponDetailList);
        dest.writeValue(hasActiveEcouponCode);
        dest.writeValue(promotionDiscount);
        dest.writeValue(eCouponDiscount);
        dest.writeValue(reachQtyPromotionDiscount);
        dest.writeValue(mSelectedECouponSlaveId);
        dest.writeTypedList(promotionList);
        dest.writeTypedList(reachQtyPromotionList);
        // Primitive booleans become one byte each, 1 for true and 0 for false.
        dest.writeByte((byte) (isEnableECouponSelect ? 1 : 0));
        dest.writeByte((byte) (hasCrmShopContract ? 1 : 0));
        dest.writeParcelable(crmMemberTier, flags);
        dest.writeValue(memberTierPromotionDiscount);
        dest.writeValue(totalSalePageCount);
        dest.writeValue(unReachPurchaseExtraAmount);
        dest.writeTypedList(unReachPurchaseExtraAmountThresholdSalePageList);
        dest.writeValue(canOverseaShipping);
        dest.writeValue(hasOverseaSalePage);
        dest.writeTypedList(shippingAreaList);
        dest.writeParcelable(selectedShippingArea, flags);
        dest.writeValue(totalWeight);
        dest.writeParcelable(loyaltyPoint, flags);
        dest.writeTypedList(selectedDeliveryPeriodList);
        dest.writeValue(normalPromotionDiscount);
        // Last value written; a new field must also be read at the matching end of the
        // constructor.
        dest.writeTypedList(insufficientPointsSalePageList);
    }
}

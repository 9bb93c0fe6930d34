/*
 * Wraps one sale page's data for display, combining the main sale page info, optional additional
 * info (description, non-key properties, second-screen video), optional real-time data and a stock
 * count. The price, suggest-price and status getters prefer the real-time values. They fall back
 * to the main info, then to zero or an empty string. Most other getters read from a single part
 * and return an empty list, empty string, zero, false or null when that part is absent. The class
 * is Parcelable, and the Parcel constructor and writeToParcel must keep the same field order.
 */
package com.torlanix.data.model.salepagev2info;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.salepage.SKUPropertySet;
import com.torlanix.data.model.salepage.SalePageGift;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepage.SalePageMajor;
import com.torlanix.data.model.salepage.SalePageNotKeyProperty;
import com.torlanix.data.model.salepage.SalePageRealTimeData;
import com.torlanix.data.model.salepage.SalePageShippingType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Data transfer object for sale page
 */
public class SalePageWrapper implements Parcelable {

    /**
     * Shared instance made by the no-argument constructor, so all three parts are unset and the
     * stock count is 0; getters that check for a missing part return their fallback values for it.
     */
    public static final SalePageWrapper EMPTY = new SalePageWrapper();

    /**
     * Main sale page payload; most getters read from it or from its data block.
     */
    @NonNull
    private SalePageV2Info mSalePageInfo;

    /**
     * Extra content such as the product description, non-key properties and the second-screen
     * video; when absent, the getters that use it return empty values or null.
     */
    @Nullable
    private SalePageAdditionalInfo mSalePageAdditionalInfo;

    /**
     * Live values that, when present and non-null for a given field, take priority over the
     * matching price, suggest price and status from mSalePageInfo.
     */
    @Nullable
    private SalePageRealTimeData mSalePageRealTimeData;

    /**
     * Set only by the four-argument constructor or the Parcel constructor; nothing else in this
     * class changes it.
     */
    private int mStockQty = 0;

    /**
     * Leaves every part unset and the stock count at 0; EMPTY is built this way.
     */
    public SalePageWrapper() {

    }

    /**
     * Reads the parts in the same order writeToParcel writes them (info, additional info,
     * real-time data, stock quantity); changing either order without the other mixes up the fields.
     */
    protected SalePageWrapper(Parcel in) {
        mSalePageInfo = in.readParcelable(SalePageV2Info.class.getClassLoader());
        mSalePageAdditionalInfo = in.readParcelable(SalePageAdditionalInfo.class.getClassLoader());
        mSalePageRealTimeData = in.readParcelable(SalePageRealTimeData.class.getClassLoader());
        mStockQty = in.readInt();
    }

    /**
     * Lets Android rebuild wrappers from a Parcel through the Parcel constructor and allocate
     * typed arrays of them.
     */
    public static final Creator<SalePageWrapper> CREATOR = new Creator<SalePageWrapper>() {
        @Override
        public SalePageWrapper createFromParcel(Parcel in) {
            return new SalePageWrapper(in);
        }

        @Override
        public SalePageWrapper[] newArray(int size) {
            return new SalePageWrapper[size];
        }
    };

    public SalePageWrapper(@NonNull SalePageV2Info salePageInfo) {
        mSalePageInfo = salePageInfo;
    }

    /**
     * The additional and real-time parts may be null; the getters then fall back to mSalePageInfo
     * or to empty values.
     */
    public SalePageWrapper(
            @NonNull SalePageV2Info salePageInfo,
            @Nullable SalePageAdditionalInfo additionalInfo,
            @Nullable SalePageRealTimeData salePageRealTimeData, @NonNull int stockQty) {
        mSalePageInfo = salePageInfo;
        mSalePageAdditionalInfo = additionalInfo;
        mSalePageRealTimeData = salePageRealTimeData;
        mStockQty = stockQty;
    }

    @NonNull
    public SalePageV2Info getSalePageInfo() {
        return mSalePageInfo;
    }

    /**
     * Returns null rather than throwing when the info part is missing.
     */
    public String getSalePageV2InfoReturnCode() {
        return mSalePageInfo != null ? mSalePageInfo.getReturnCode() : null;
    }

    @NonNull
    public BigDecimal getPrice() {
        if (null != mSalePageRealTimeData && null != mSalePageRealTimeData.getPrice()) {
            return mSalePageRealTimeData.getPrice();
        } else if (null != mSalePageInfo.getData() && null != mSalePageInfo.getData().getPrice()) {
            return mSalePageInfo.getData().getPrice();
        }

        return BigDecimal.ZERO;
    }

    @NonNull
    public BigDecimal getMinPrice() {
        if (null != mSalePageRealTimeData && null != mSalePageRealTimeData.getMinPrice()) {
            return mSalePageRealTimeData.getMinPrice();
        } else if (null != mSalePageInfo.getData() && null != mSalePageInfo.getData().getMinPrice()) {
            return mSalePageInfo.getData().getMinPrice();
        }

        return BigDecimal.ZERO;
    }

    @NonNull
    public BigDecimal getMaxPrice() {
        if (null != mSalePageRealTimeData && null != mSalePageRealTimeData.getMaxPrice()) {
            return mSalePageRealTimeData.getMaxPrice();
        } else if (null != mSalePageInfo.getData() && null != mSalePageInfo.getData().getMaxPrice()) {
            return mSalePageInfo.getData().getMaxPrice();
        }

        return BigDecimal.ZERO;
    }

    @NonNull
    public BigDecimal getSuggestPrice() {
        if (null != mSalePageRealTimeData && null != mSalePageRealTimeData.getSuggestPrice()) {
            return mSalePageRealTimeData.getSuggestPrice();
        } else if (null != mSalePageInfo.getData() && null != mSalePageInfo.getData().getSuggestPrice()) {
            return mSalePageInfo.getData().getSuggestPrice();
        }

        return BigDecimal.ZERO;
    }

    @NonNull
    public BigDecimal getMinSuggestPrice() {
        if (null != mSalePageRealTimeData && null != mSalePageRealTimeData.getMinSuggestPrice()) {
            return mSalePageRealTimeData.getMinSuggestPrice();
        } else if (null != mSalePageInfo.getData() && null != mSalePageInfo.getData().getMinSuggestPrice()) {
            return mSalePageInfo.getData().getMinSuggestPrice();
        }

        return BigDecimal.ZERO;
    }

    @NonNull
    public BigDecimal getMaxSuggestPrice() {
        if (null != mSalePageRealTimeData && null != mSalePageRealTimeData.getMaxSuggestPrice()) {
            return mSalePageRealTimeData.getMaxSuggestPrice();
        } else if (null != mSalePageInfo.getData() && null != mSalePageInfo.getData().getMaxSuggestPrice()) {
            return mSalePageInfo.getData().getMaxSuggestPrice();
        }

        return BigDecimal.ZERO;
    }

    /**
     * 0 is returned both when the info part is missing and when the id itself is 0; the next two
     * id getters behave the same way.
     */
    public int getShopId() {
        return null != mSalePageInfo ? mSalePageInfo.getShopId() : 0;
    }

    public int getShopCategoryId() {
        return null != mSalePageInfo ? mSalePageInfo.getShopCategoryId() : 0;
    }

    public int getSalePageId() {
        return null != mSalePageInfo ? mSalePageInfo.getSalePageId() : 0;
    }

    public String getTitle() {
        return null != mSalePageInfo ? mSalePageInfo.getTitle() : "";
    }

    /**
     * Copies the info part's list into a new ArrayList, so adding or removing items in the result
     * does not change mSalePageInfo's list; with no info part an empty list is returned.
     */
    public ArrayList<SalePageImage> getImageList() {
        return null != mSalePageInfo ? new ArrayList<>(mSalePageInfo.getImageList()) : new ArrayList<>();
    }

    public String getPicURL() {
        return null != mSalePageInfo ? mSalePageInfo.getPicURL() : "";
    }

    public String getShopName() {
        return null != mSalePageInfo ? mSalePageInfo.getShopName() : "";
    }

    public String getSubDescript() {
        return null != mSalePageInfo ? mSalePageInfo.getSubDescript() : "";
    }

    /**
     * Reads from the additional part, not the main info; an empty string is returned when that
     * part is absent.
     */
    public String getSaleProductDescContent() {
        return null != mSalePageAdditionalInfo ? mSalePageAdditionalInfo.getSaleProductDescContent() : "";
    }

    public boolean hasSKU() {
        return null != mSalePageInfo && mSalePageInfo.hasSKU();
    }

    /**
     * Unlike getImageList, this returns whatever the info part returns without wrapping it in a
     * new list here; getSKUPropertySetList and getShippingTypeList do the same.
     */
    public ArrayList<SalePageMajor> getMajorList() {
        return null != mSalePageInfo ? mSalePageInfo.getMajorList() : new ArrayList<>();
    }

    public String getShopCategoryText() {
        return null != mSalePageInfo ? mSalePageInfo.getShopCategoryText() : null;
    }

    public String getShortDescription() {
        return null != mSalePageInfo ? mSalePageInfo.getShortDescription() : null;
    }

    public ArrayList<SKUPropertySet> getSKUPropertySetList() {
        return null != mSalePageInfo ? mSalePageInfo.getSKUPropertySetList() : new ArrayList<>();
    }

    /**
     * Copied into a new ArrayList like getImageList; getInstallmentList and getPayProfileTypeList
     * below do the same.
     */
    public ArrayList<String> getPayProfileTypeDefList() {
        return null != mSalePageInfo ? new ArrayList<>(mSalePageInfo.getPayProfileTypeDefList())
                : new ArrayList<>();
    }

    public ArrayList<SalePageShippingType> getShippingTypeList() {
        return null != mSalePageInfo ? mSalePageInfo.getShippingTypeList()
                : new ArrayList<>();
    }

    public ArrayList<InstallmentShopInstallmentList> getInstallmentList() {
        return null != mSalePageInfo ? new ArrayList<>(mSalePageInfo.getInstallmentList())
                : new ArrayList<>();
    }

    public ArrayList<PayProfileType> getPayProfileTypeList() {
        return null != mSalePageInfo ? new ArrayList<>(mSalePageInfo.getPayProfileTypeList())
                : new ArrayList<>();
    }

    /**
     * Real-time status wins when present; otherwise the info's own status, then an empty string.
     * Unlike the price getters, the fallback reads the status from mSalePageInfo itself rather
     * than from its data block.
     */
    public String getStatusDef() {
        if (null != mSalePageRealTimeData && null != mSalePageRealTimeData.getStatusDef()) {
            return mSalePageRealTimeData.getStatusDef();
        } else if (null != mSalePageInfo.getStatusDef()) {
            return mSalePageInfo.getStatusDef();
        }

        return "";
    }

    public boolean isDisplayExcludeECouponDiscount() {
        return mSalePageInfo != null && mSalePageInfo.isDisplayExcludeECouponDiscount();
    }

    public boolean isShowSoldQty() {
        return mSalePageInfo != null && mSalePageInfo.isShowSoldQty();
    }

    public int getSoldQty() {
        return mSalePageInfo != null ? mSalePageInfo.getSoldQty() : 0;
    }

    public boolean isShowTradesOrderList() {
        return mSalePageInfo != null ? mSalePageInfo.isShowTradesOrderList() : false;
    }

    public String getTradesOrderListUri() {
        return mSalePageInfo != null ? mSalePageInfo.getTradesOrderListUri() : "";
    }

    /**
     * Null when the info part is absent.
     */
    public TorlanixDate getSellingStartDateTime() {
        return mSalePageInfo != null ? mSalePageInfo.getSellingStartDateTime() : null;
    }

    public boolean isShareToBuy() {
        return mSalePageInfo != null && mSalePageInfo.isShareToBuy();
    }

    public List<Promotion> getPromotions() {
        return mSalePageInfo != null ? mSalePageInfo.getPromotions() : new ArrayList<>();
    }

    public List<SalePageGift> getGifts() {
        return mSalePageInfo != null ? mSalePageInfo.getGifts() : new ArrayList<>();
    }

    public List<ECouponShopECoupon> getECoupons() {
        return mSalePageInfo != null ? mSalePageInfo.getECoupons() : new ArrayList<>();
    }

    public String getFreeShippingTag() {
        return mSalePageInfo != null ? mSalePageInfo.getFreeShippingTag() : null;
    }

    public boolean getCanOverseaShipping() {
        return mSalePageInfo.getCanOverseaShipping();
    }

    /**
     * Reads from the additional part; an empty list is returned when that part is absent.
     */
    public ArrayList<SalePageNotKeyProperty> getNotKeyPropertyList() {
        return null != mSalePageAdditionalInfo ? mSalePageAdditionalInfo.getNotKeyPropertyList() : new ArrayList<>();
    }

    public BigDecimal getPurchaseExtraAmountThreshold() {
        return mSalePageInfo.getPurchaseExtraAmountThreshold();
    }

    public boolean getIsPurchaseExtra() {
        return mSalePageInfo.getIsPurchaseExtra();
    }

    /**
     * Maps the raw kind value through SalePageKindDef.from and returns true only for the Hidden
     * kind; every other kind gives false.
     */
    public boolean isHiddenSalePage() {
        final SalePageKindDef salePageKindDef = SalePageKindDef.from(mSalePageInfo.getSalePageKindDef());
        switch (salePageKindDef) {
            case Hidden:
                return true;
            default:
                return false;
        }
    }

    /**
     * Uses the video from the additional part; null when that part or its video is missing.
     */
    @Nullable
    public String getSecondScreenYoutubeURL() {
        final MainImageVideo mainImageVideo = getSecondScreenMainVideo();
        if (mainImageVideo != null) {
            return mainImageVideo.getVideoUrl();
        }

        return null;
    }

    private MainImageVideo getSecondScreenMainVideo() {
        return mSalePageAdditionalInfo != null ? mSalePageAdditionalInfo.getMainImageVideo() : null;
    }

    /**
     * Uses the video from the info part; null when the info part or its video is missing.
     */
    @Nullable
    public String getFirstScreenLeadingYoutubeURL() {
        final MainImageVideo mainImageVideo = getMainImageVideo();
        if (mainImageVideo != null) {
            return mainImageVideo.getVideoUrl();
        }

        return null;
    }

    private MainImageVideo getMainImageVideo() {
        return mSalePageInfo != null ? mSalePageInfo.getMainImageVideo() : null;
    }

    /**
     * Reads the same video as getFirstScreenLeadingYoutubeURL, so both return the same URL.
     */
    @Nullable
    public String getFirstScreenTailingYoutubeURL() {
        final MainImageVideo mainImageVideo = getMainImageVideo();
        if (mainImageVideo != null) {
            return mainImageVideo.getVideoUrl();
        }

        return null;
    }

    /**
     * The data block's value is compared with null, so it is an object type; a null value there
     * gives false instead of failing on unboxing.
     */
    @NonNull
    public boolean isAPPOnlyPromotion() {
        if (null != mSalePageInfo.getData() && null != mSalePageInfo.getData().isAPPOnlyPromotion()) {
            return mSalePageInfo.getData().isAPPOnlyPromotion();
        }
        return false;
    }

    @NonNull
    public boolean isShowStockQty() {
        // Returns false when either the info part or its data block is missing.
        return mSalePageInfo != null && mSalePageInfo.getData() != null ? mSalePageInfo.getData().isShowStockQty() : false;
    }


    /**
     * Returns the stored stock count, not a value from the info or real-time parts.
     */
    @NonNull
    public int getStockQty() {
        return mStockQty;
    }

    @NonNull
    public boolean isPointsPayProduct() {
        // True only when the data block has a non-null, non-empty points-pay pairs list; for
        // example, a list with one pair gives true, and an empty or null list gives false.
        return mSalePageInfo.getData() != null && mSalePageInfo.getData().getPointsPayPairsList() != null && mSalePageInfo
                .getData().getPointsPayPairsList().size() > 0;
    }

    @NonNull
    public List<PointsPayPairs> getPointsPayPairs() {
        // Returns the data block's list itself when present, else a new empty list, so the result
        // is never null.
        if (null != mSalePageInfo.getData() && null != mSalePageInfo.getData().getPointsPayPairsList()) {
            return mSalePageInfo.getData().getPointsPayPairsList();
        } else return new ArrayList<>();
    }

    /**
     * The pickup booking getters all read from the data block and return false, 0 or null when it
     * is missing.
     */
    public boolean isEnableBookingPickupDate() {
        if (null != mSalePageInfo.getData()) {
            return mSalePageInfo.getData().isEnableBookingPickupDate();
        } else return false;
    }

    public int getPrepareDays() {
        if (null != mSalePageInfo.getData()) {
            return mSalePageInfo.getData().getPrepareDays();
        } else return 0;
    }

    @Nullable
    public TorlanixDate getAvailablePickupStartDateTime() {
        // Null when the data block is missing; the end time below follows the same rule.
        if (null != mSalePageInfo.getData()) {
            return mSalePageInfo.getData().getAvailablePickupStartDateTime();
        } else return null;

    }

    @Nullable
    public TorlanixDate getAvailablePickupEndDateTime() {
        if (null != mSalePageInfo.getData()) {
            return mSalePageInfo.getData().getAvailablePickupEndDateTime();
        } else return null;

    }

    @Override
    public int describeContents() {
        // No special objects such as file descriptors are flagged, so the content mask is 0.
        return 0;
    }

    /**
     * Write order must match the Parcel constructor: info, additional info, real-time data, then
     * stock quantity.
     * Null additional or real-time parts are written as they are.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(mSalePageInfo, flags);
        dest.writeParcelable(mSalePageAdditionalInfo, flags);
        dest.writeParcelable(mSalePageRealTimeData, flags);
        dest.writeInt(mStockQty);
    }
}

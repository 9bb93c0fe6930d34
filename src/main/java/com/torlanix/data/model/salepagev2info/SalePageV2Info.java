/*
 * Hands out the sale page answer by two routes. Each outer getter reads one field of the single
 * Data object and falls back to 0, false, null, an empty list or BigDecimal.ZERO while Data is
 * null. getData exposes Data itself, and Data's own getters apply no fallback. A caller using the
 * price, points-pay or pickup getters must therefore check getData for null first. Nothing in this
 * class sets Data, so it exists only once Gson has filled it.
 */
package com.torlanix.data.model.salepagev2info;

import com.google.gson.annotations.SerializedName;
import com.torlanix.data.JsonParcelable;
import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.installment.InstallmentShopInstallmentList;
import com.torlanix.data.model.salepage.SKUPropertySet;
import com.torlanix.data.model.salepage.SalePageGift;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepage.SalePageMajor;
import com.torlanix.data.model.salepage.SalePageShippingType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The sale page info answer (envelope {ReturnCode, Message, Data}): the sale page's texts,
 * pictures, SKUs, payment and shipping ways, promotions, gifts and e-coupons. The price block
 * (prices, points pay, pickup booking) is read through getData(); the other getters read the
 * same Data and give 0, null or an empty list while it is missing. Parcelled as its JSON.
 */
public class SalePageV2Info extends JsonParcelable {

    @SerializedName("ReturnCode")
    private String returnCode;

    @SerializedName("Message")
    private String message;

    @SerializedName("Data")
    private Data data;

    public String getReturnCode() {
        return returnCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the live Data object, so its list fields are the same lists that the outer list
     * getters return.
     */
    public Data getData() {
        return data;
    }

    /**
     * A 0 or false from these getters cannot tell a missing Data from a value the server really
     * sent. Check getData when that difference matters.
     */
    public int getShopId() {
        return data != null ? data.shopId : 0;
    }

    public int getSalePageId() {
        return data != null ? data.salePageId : 0;
    }

    public int getShopCategoryId() {
        return data != null ? data.shopCategoryId : 0;
    }

    public String getShopCategoryText() {
        return data != null ? data.shopCategoryText : null;
    }

    public String getShopName() {
        return data != null ? data.shopName : null;
    }

    public String getTitle() {
        return data != null ? data.title : null;
    }

    public String getSubDescript() {
        return data != null ? data.subDescript : null;
    }

    public String getShortDescription() {
        return data != null ? data.shortDescription : null;
    }

    public String getPicURL() {
        return data != null ? data.picUrl : null;
    }

    public String getStatusDef() {
        return data != null ? data.statusDef : null;
    }

    /**
     * Returns the server's raw text. SalePageKindDef.from turns it into the enum and maps null and
     * unknown names to Normal.
     */
    public String getSalePageKindDef() {
        return data != null ? data.salePageKindDef : null;
    }

    public boolean hasSKU() {
        return data != null ? data.hasSKU : false;
    }

    /**
     * When the list is present, the held list itself is returned, so changes to it show in later
     * calls. When it is missing, each call makes a new empty ArrayList, and changes to that list
     * are lost.
     */
    public ArrayList<SalePageImage> getImageList() {
        return data != null && data.imageList != null ? data.imageList : new ArrayList<>();
    }

    public ArrayList<SalePageMajor> getMajorList() {
        return data != null && data.majorList != null ? data.majorList : new ArrayList<>();
    }

    public ArrayList<SKUPropertySet> getSKUPropertySetList() {
        return data != null && data.sKUPropertySetList != null ? data.sKUPropertySetList : new ArrayList<>();
    }

    public ArrayList<String> getPayProfileTypeDefList() {
        return data != null && data.payProfileTypeDefList != null ? data.payProfileTypeDefList : new ArrayList<>();
    }

    public ArrayList<PayProfileType> getPayProfileTypeList() {
        return data != null && data.payProfileTypeList != null ? data.payProfileTypeList : new ArrayList<>();
    }

    public ArrayList<SalePageShippingType> getShippingTypeList() {
        return data != null && data.shippingTypeList != null ? data.shippingTypeList : new ArrayList<>();
    }

    public ArrayList<InstallmentShopInstallmentList> getInstallmentList() {
        return data != null && data.installmentList != null ? data.installmentList : new ArrayList<>();
    }

    public boolean isDisplayExcludeECouponDiscount() {
        return data != null ? data.isDisplayExcludeECouponDiscount : false;
    }

    public boolean isShowSoldQty() {
        return data != null ? data.isShowSoldQty : false;
    }

    public int getSoldQty() {
        return data != null ? data.soldQty : 0;
    }

    public boolean isShowTradesOrderList() {
        return data != null ? data.isShowTradesOrderList : false;
    }

    public String getTradesOrderListUri() {
        return data != null ? data.tradesOrderListUri : null;
    }

    public TorlanixDate getSellingStartDateTime() {
        return data != null ? data.sellingStartDateTime : null;
    }

    public boolean isShareToBuy() {
        return data != null ? data.isShareToBuy : false;
    }

    /**
     * These are the salepagev2info Promotion objects, not the shop home Promotion of the same
     * name.
     */
    public List<Promotion> getPromotions() {
        return data != null && data.promotions != null ? data.promotions : new ArrayList<>();
    }

    public List<SalePageGift> getGifts() {
        return data != null && data.gifts != null ? data.gifts : new ArrayList<>();
    }

    public List<ECouponShopECoupon> getECoupons() {
        return data != null && data.eCoupons != null ? data.eCoupons : new ArrayList<>();
    }

    public String getFreeShippingTag() {
        return data != null ? data.freeShippingTag : null;
    }

    public boolean getCanOverseaShipping() {
        return data != null ? data.canOverseaShipping : false;
    }

    /**
     * Gives BigDecimal.ZERO instead of null, so callers can compare against it directly. A
     * threshold the server really sends as 0 looks the same.
     */
    public BigDecimal getPurchaseExtraAmountThreshold() {
        return data != null && data.purchaseExtraAmountThreshold != null ? data.purchaseExtraAmountThreshold : BigDecimal.ZERO;
    }

    public boolean getIsPurchaseExtra() {
        return data != null ? data.isPurchaseExtra : false;
    }

    /**
     * Can be null even when Data is present, if the answer carries no MainImageVideo.
     */
    public MainImageVideo getMainImageVideo() {
        return data != null ? data.mainImageVideo : null;
    }

    /**
     * The Data block of the answer.
     */
    public static class Data {
        /**
         * Gson leaves any key that is absent from the JSON at the Java default. The int fields
         * then read 0, the boolean ones false and the object fields null.
         */
        @SerializedName("ShopId")
        int shopId;
        @SerializedName("SalePageId")
        int salePageId;
        @SerializedName("ShopCategoryId")
        int shopCategoryId;
        @SerializedName("ShopCategoryText")
        String shopCategoryText;
        @SerializedName("ShopName")
        String shopName;
        @SerializedName("Title")
        String title;
        @SerializedName("SubDescript")
        String subDescript;
        @SerializedName("ShortDescription")
        String shortDescription;
        @SerializedName("PicUrl")
        String picUrl;
        @SerializedName("StatusDef")
        String statusDef;
        @SerializedName("SalePageKindDef")
        String salePageKindDef;
        @SerializedName("HasSKU")
        boolean hasSKU;
        @SerializedName("ImageList")
        ArrayList<SalePageImage> imageList;
        @SerializedName("MajorList")
        ArrayList<SalePageMajor> majorList;
        @SerializedName("SKUPropertySetList")
        ArrayList<SKUPropertySet> sKUPropertySetList;
        @SerializedName("PayProfileTypeDefList")
        ArrayList<String> payProfileTypeDefList;
        @SerializedName("PayProfileTypeList")
        ArrayList<PayProfileType> payProfileTypeList;
        @SerializedName("ShippingTypeList")
        ArrayList<SalePageShippingType> shippingTypeList;
        @SerializedName("InstallmentList")
        ArrayList<InstallmentShopInstallmentList> installmentList;
        @SerializedName("IsDisplayExcludeECouponDiscount")
        boolean isDisplayExcludeECouponDiscount;
        @SerializedName("IsShowSoldQty")
        boolean isShowSoldQty;
        @SerializedName("SoldQty")
        int soldQty;
        @SerializedName("IsShowTradesOrderList")
        boolean isShowTradesOrderList;
        @SerializedName("TradesOrderListUri")
        String tradesOrderListUri;
        @SerializedName("SellingStartDateTime")
        TorlanixDate sellingStartDateTime;
        @SerializedName("IsShareToBuy")
        boolean isShareToBuy;
        @SerializedName("Promotions")
        List<Promotion> promotions;
        @SerializedName("Gifts")
        List<SalePageGift> gifts;
        @SerializedName("ECoupons")
        List<ECouponShopECoupon> eCoupons;
        @SerializedName("FreeShippingTag")
        String freeShippingTag;
        @SerializedName("CanOverseaShipping")
        boolean canOverseaShipping;
        @SerializedName("PurchaseExtraAmountThreshold")
        BigDecimal purchaseExtraAmountThreshold;
        @SerializedName("IsPurchaseExtra")
        boolean isPurchaseExtra;
        @SerializedName("MainImageVideo")
        MainImageVideo mainImageVideo;
        /**
         * From here on, the price block is reached only through getData and Data's own getters,
         * which return the fields as they are, null included.
         */
        @SerializedName("Price")
        BigDecimal price;
        @SerializedName("SuggestPrice")
        BigDecimal suggestPrice;
        @SerializedName("MinPrice")
        BigDecimal minPrice;
        @SerializedName("MaxPrice")
        BigDecimal maxPrice;
        @SerializedName("MinSuggestPrice")
        BigDecimal minSuggestPrice;
        @SerializedName("MaxSuggestPrice")
        BigDecimal maxSuggestPrice;
        /**
         * Boxed, unlike the other flags, so an absent key stays null rather than false. Unboxing
         * the result of isAPPOnlyPromotion without a null check throws a NullPointerException.
         */
        @SerializedName("IsAPPOnlyPromotion")
        Boolean isAPPOnlyPromotion;
        @SerializedName("IsShowStockQty")
        boolean isShowStockQty;
        /**
         * Stays null when the key is absent, and getPointsPayPairsList does not replace it with an
         * empty list.
         */
        @SerializedName("PointsPayPairsList")
        List<PointsPayPairs> pointsPayPairsList;
        @SerializedName("IsEnableBookingPickupDate")
        boolean isEnableBookingPickupDate;
        @SerializedName("PrepareDays")
        int prepareDays;
        @SerializedName("AvailablePickupStartDateTime")
        TorlanixDate availablePickupStartDateTime;
        @SerializedName("AvailablePickupEndDateTime")
        TorlanixDate availablePickupEndDateTime;

        /**
         * The sale product id is kept apart from salePageId, and getId returns this one.
         */
        @SerializedName("SaleProductId")
        int saleProductId;

        /** The product (sale product) id of the page. */
        public int getId() {
            return saleProductId;
        }

        /**
         * Reads the same shopCategoryId as the outer getShopCategoryId, but without the null-Data
         * fallback.
         */
        public int getCategoryId() {
            return shopCategoryId;
        }

        public boolean getHasSKU() {
            return hasSKU;
        }

        /**
         * Builds a fresh list on every call from the SKU sets, in their list order, so edits to
         * the result do not reach this object. With no SKU list it returns an empty list.
         */
        public List<Long> getSaleProductSKUIdList() {
            ArrayList<Long> ids = new ArrayList<>();
            if (sKUPropertySetList != null) {
                for (SKUPropertySet sku : sKUPropertySetList) {
                    // Each SaleProductSKUId is cast to long and boxed. For two SKU sets with ids
                    // 501 and 502 the result is [501, 502].
                    ids.add((long) sku.SaleProductSKUId);
                }
            }
            return ids;
        }

        public BigDecimal getPrice() {
            return price;
        }

        public BigDecimal getSuggestPrice() {
            return suggestPrice;
        }

        public BigDecimal getMinPrice() {
            return minPrice;
        }

        public BigDecimal getMaxPrice() {
            return maxPrice;
        }

        public BigDecimal getMinSuggestPrice() {
            return minSuggestPrice;
        }

        public BigDecimal getMaxSuggestPrice() {
            return maxSuggestPrice;
        }

        public Boolean isAPPOnlyPromotion() {
            return isAPPOnlyPromotion;
        }

        public boolean isShowStockQty() {
            return isShowStockQty;
        }

        /**
         * May return null, unlike the outer list getters.
         */
        public List<PointsPayPairs> getPointsPayPairsList() {
            return pointsPayPairsList;
        }

        public boolean isEnableBookingPickupDate() {
            return isEnableBookingPickupDate;
        }

        public int getPrepareDays() {
            return prepareDays;
        }

        public TorlanixDate getAvailablePickupStartDateTime() {
            return availablePickupStartDateTime;
        }

        public TorlanixDate getAvailablePickupEndDateTime() {
            return availablePickupEndDateTime;
        }
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild the object from a
     * Parcel. creator comes from JsonParcelable.
     */
    public static final Creator<SalePageV2Info> CREATOR = creator(SalePageV2Info.class);
}

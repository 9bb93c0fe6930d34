/*
 * Builds a flat snapshot of a sale page for the product first screen. fromWrapper is the only
 * creator, since the constructor is private: it reads each value from a SalePageWrapper, adds
 * caller-supplied labels and a derived trades order list URL, and passes them positionally. Most
 * fields are public and mutable after construction. The image list is private and is read through
 * getImageList, so callers never receive null.
 */
package com.torlanix.product.firstscreen.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torlanix.base.config.AppConfig;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.salepage.SalePageImage;
import com.torlanix.data.model.salepage.SalePageMajor;
import com.torlanix.data.model.salepagev2info.PointsPayPairs;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.product.FirstScreenModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailModel implements FirstScreenModel {

    public int index;

    /**
     * Stays null unless the wrapper asks to show the trades order list; see fromWrapper.
     */
    @Nullable
    public String tradesOrderListUrl;


    /**
     * Kept private so that reads go through getImageList, which substitutes an empty list for
     * null.
     */
    @Nullable
    private ArrayList<SalePageImage> imageList;

    @Nullable
    public String title;

    /**
     * price and suggestPrice come with min and max counterparts straight from the wrapper; no
     * relation between them is checked here.
     */
    public BigDecimal price;

    public BigDecimal minPrice;

    public BigDecimal maxPrice;

    public BigDecimal suggestPrice;

    public BigDecimal minSuggestPrice;

    public BigDecimal maxSuggestPrice;

    @Nullable
    public String statusDef;

    public boolean displayExcludeECouponDiscount;

    public boolean showSoldQty;

    /**
     * soldQty is copied whatever showSoldQty says; the flag only travels alongside it here.
     */
    public int soldQty;

    public ArrayList<SalePageMajor> majorList;

    private ArrayList<String> payProfileTypeDefList;

    public TorlanixDate sellingStartDateTime;

    /**
     * Supplied by the caller of fromWrapper, not read from the wrapper.
     */
    @Nullable
    public List<String> labels;

    @Nullable
    public String leadingYoutubeUrl;

    @Nullable
    public String tailingYoutubeUrl;

    /**
     * purchaseExtra and its threshold are copied independently, so the threshold may hold a value
     * while the flag is false.
     */
    public boolean purchaseExtra;
    public BigDecimal purchaseExtraAmountThreshold;

    public boolean hiddenSalePage;

    public boolean hasSku;

    @Nullable
    public boolean showStockQty;

    @NonNull
    public int stockQty;

    @NonNull
    public boolean pointsPayProduct;

    /**
     * Passed through from the wrapper without a null check.
     */
    @NonNull
    public List<PointsPayPairs> pointsPayPairs;

    @NonNull
    public boolean enableBookingPickupDate;

    public int prepareDays;

    /**
     * The pickup window bounds may be null; they are copied as they are and not checked against
     * each other or against enableBookingPickupDate.
     */
    @Nullable
    public TorlanixDate availablePickupStartDateTime;

    @Nullable
    public TorlanixDate availablePickupEndDateTime;

    /**
     * Arguments are positional and many share a type, so a swapped pair of BigDecimal or boolean
     * values still compiles; keep the order in step with fromWrapper.
     */
    private ProductDetailModel(
            int index,
            @Nullable String tradesOrderListUrl,
            @Nullable ArrayList<SalePageImage> imageList,
            @Nullable String title,
            BigDecimal price,
            BigDecimal minPrice,
            BigDecimal maxPrice,
            BigDecimal suggestPrice,
            BigDecimal minSuggestPrice,
            BigDecimal maxSuggestPrice,
            @Nullable String statusDef,
            boolean displayExcludeECouponDiscount,
            boolean showSoldQty,
            int soldQty,
            ArrayList<SalePageMajor> majorList,
            ArrayList<String> payProfileTypeDefList,
            TorlanixDate sellingStartDateTime,
            @Nullable List<String> labels,
            @Nullable String leadingYoutubeUrl,
            @Nullable String tailingYoutubeUrl,
            boolean purchaseExtra,
            BigDecimal purchaseExtraAmountThreshold,
            boolean hiddenSalePage,
            boolean hasSku,
            @Nullable boolean showStockQty,
            @NonNull int stockQty,
            @NonNull boolean pointsPayProduct,
            @NonNull List<PointsPayPairs> pointsPayPairs,
            @NonNull boolean enableBookingPickupDate,
            int prepareDays,
            @Nullable TorlanixDate availablePickupStartDateTime,
            @Nullable TorlanixDate availablePickupEndDateTime) {
        this.index = index;
        this.tradesOrderListUrl = tradesOrderListUrl;
        this.imageList = imageList;
        this.title = title;
        this.price = price;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.suggestPrice = suggestPrice;
        this.minSuggestPrice = minSuggestPrice;
        this.maxSuggestPrice = maxSuggestPrice;
        this.statusDef = statusDef;
        this.displayExcludeECouponDiscount = displayExcludeECouponDiscount;
        this.showSoldQty = showSoldQty;
        this.soldQty = soldQty;
        this.majorList = majorList;
        this.payProfileTypeDefList = payProfileTypeDefList;
        this.sellingStartDateTime = sellingStartDateTime;
        this.labels = labels;
        this.leadingYoutubeUrl = leadingYoutubeUrl;
        this.tailingYoutubeUrl = tailingYoutubeUrl;
        this.purchaseExtra = purchaseExtra;
        this.purchaseExtraAmountThreshold = purchaseExtraAmountThreshold;
        this.hiddenSalePage = hiddenSalePage;
        this.hasSku = hasSku;
        this.showStockQty = showStockQty;
        this.stockQty = stockQty;
        this.pointsPayProduct = pointsPayProduct;
        this.pointsPayPairs = pointsPayPairs;
        this.enableBookingPickupDate = enableBookingPickupDate;
        this.prepareDays = prepareDays;
        this.availablePickupStartDateTime = availablePickupStartDateTime;
        this.availablePickupEndDateTime = availablePickupEndDateTime;
    }

    /**
     * Copies the wrapper's getters one to one in constructor order; only the trades order list URL
     * is computed. The index is stored unchanged, and labels may be null.
     */
    public static final ProductDetailModel fromWrapper(int index,
            SalePageWrapper pageWrapper,
            @Nullable ArrayList<String> labels) {
        String tradesOrderListUrl = null;
        // When enabled, the URL is the app home URL, then the wrapper's URI, then the shop id as a
        // query: for example, home H, URI /orders and shop 12 give "H/orders?shopId=12".
        if (pageWrapper.isShowTradesOrderList()) {
            tradesOrderListUrl = ApiUrls.getAppHomeUrl() +
                    pageWrapper.getTradesOrderListUri() +
                    "?shopId=" + AppConfig.INSTANCE.getShopId();
        }

        return new ProductDetailModel(
                index,
                tradesOrderListUrl,
                pageWrapper.getImageList(),
                pageWrapper.getTitle(),
                pageWrapper.getPrice(),
                pageWrapper.getMinPrice(),
                pageWrapper.getMaxPrice(),
                pageWrapper.getSuggestPrice(),
                pageWrapper.getMinSuggestPrice(),
                pageWrapper.getMaxSuggestPrice(),
                pageWrapper.getStatusDef(),
                pageWrapper.isDisplayExcludeECouponDiscount(),
                pageWrapper.isShowSoldQty(),
                pageWrapper.getSoldQty(),
                pageWrapper.getMajorList(),
                pageWrapper.getPayProfileTypeDefList(),
                pageWrapper.getSellingStartDateTime(),
                labels,
                pageWrapper.getFirstScreenLeadingYoutubeURL(),
                pageWrapper.getFirstScreenTailingYoutubeURL(),
                pageWrapper.getIsPurchaseExtra(),
                pageWrapper.getPurchaseExtraAmountThreshold(),
                pageWrapper.isHiddenSalePage(),
                pageWrapper.hasSKU(),
                pageWrapper.isShowStockQty(),
                pageWrapper.getStockQty(),
                pageWrapper.isPointsPayProduct(),
                pageWrapper.getPointsPayPairs(),
                pageWrapper.isEnableBookingPickupDate(),
                pageWrapper.getPrepareDays(),
                pageWrapper.getAvailablePickupStartDateTime(),
                pageWrapper.getAvailablePickupEndDateTime());
    }

    /**
     * Returns the stored list itself when one is present, so changes made through it alter the
     * model; when it is null, each call returns a new empty list that is not kept.
     */
    @NonNull
    public final ArrayList<SalePageImage> getImageList() {
        return imageList == null ? new ArrayList<>() : imageList;
    }
}

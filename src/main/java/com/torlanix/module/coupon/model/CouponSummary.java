package com.torlanix.module.coupon.model;

import com.torlanix.data.model.ecoupon.IECoupon;
import com.torlanix.data.model.gson.TorlanixDate;

import java.math.BigDecimal;

/**
 * Summary form of a coupon that also satisfies IECoupon. Its builder sets no defaults, so unset
 * numeric objects stay null.
 */
public final class CouponSummary implements IECoupon {

    private String couponId;

    private BigDecimal discountPrice;

    private String storeName;

    public TorlanixDate startDate;

    private TorlanixDate endDate;

    public int count;

    private int usedCount;

    public int limit;

    private BigDecimal maxDiscountLimit;

    public BigDecimal price;

    public boolean isCollectable;

    public boolean isCollected;

    public boolean isPreload;

    public boolean isOneTimeUse;

    private String couponType;

    private double discountPercent;

    private String discountTypeDef;

    public String code;

    public boolean isExchangeable;

    public boolean isUsable;

    // Public entry point used by callers holding a filled builder; the byte argument is ignored.
    public CouponSummary(CouponSummaryBuilder builder, byte ignored) {
        this(builder);
    }

    @Override
    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    @Override
    public double getDiscountPercent() {
        return discountPercent;
    }

    @Override
    public String getDiscountTypeDef() {
        return discountTypeDef;
    }

    /**
     * Unlike discountPrice, a missing limit is never passed through as null. An unset builder
     * gives getDiscountPrice() null but this method BigDecimal.ZERO.
     */
    @Override
    public BigDecimal getECouponMaxDiscountLimit() {
        return maxDiscountLimit != null ? maxDiscountLimit : BigDecimal.ZERO;
    }

    public boolean isCollectedFlag() {
        return isCollected;
    }

    public String getCode() {
        return code;
    }

    public boolean isUsableFlag() {
        return isUsable;
    }

    /**
     * Straight field copy with no checks. Reachable only through the public constructor above,
     * because the builder has no build() method.
     */
    private CouponSummary(CouponSummaryBuilder builder) {
        couponId = builder.couponId;
        discountPrice = builder.discountPrice;
        storeName = builder.storeName;
        startDate = builder.startDate;
        endDate = builder.endDate;
        count = builder.count;
        usedCount = builder.usedCount;
        limit = builder.limit;
        maxDiscountLimit = builder.maxDiscountLimit;
        price = builder.price;
        isCollectable = builder.isCollectable;
        isCollected = builder.isCollected;
        isPreload = builder.isPreload;
        isOneTimeUse = builder.isOneTimeUse;
        couponType = builder.couponType;
        discountPercent = builder.discountPercent;
        discountTypeDef = builder.discountTypeDef;
        code = builder.code;
        isExchangeable = builder.isExchangeable;
        isUsable = builder.isUsable;
    }

    /**
     * All fields are public and are set directly before the builder is handed to CouponSummary's
     * constructor.
     */
    public static final class CouponSummaryBuilder {

        public String couponId;

        public BigDecimal discountPrice;

        public String storeName;

        public TorlanixDate startDate;

        public TorlanixDate endDate;

        public int count;

        public int usedCount;

        public int limit;

        public BigDecimal maxDiscountLimit;

        public BigDecimal price;

        public boolean isCollectable;

        public boolean isCollected;

        public boolean isPreload;

        public boolean isOneTimeUse;

        public String couponType;

        public double discountPercent;

        public String discountTypeDef;

        public String code;

        public boolean isExchangeable;

        public boolean isUsable;

    }
}

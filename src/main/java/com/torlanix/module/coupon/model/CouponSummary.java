/*
 * Holds one coupon as the shopping cart sees it. It is built by chaining CouponSummaryBuilder
 * setters and calling createCouponSummary, which goes through the public byte-taking constructor
 * to the private field copy. Several setters store into fields with unrelated names, and some
 * getters are aliases over one field, so trace a value from the setter body to the getter. Of the
 * IECoupon getters, only the maximum discount limit falls back to zero. isExpired and isUsed are
 * not copied, since the builder has no such fields, so they stay false unless assigned on the
 * object.
 */
package com.torlanix.module.coupon.model;

import com.torlanix.data.model.ecoupon.IECoupon;
import com.torlanix.data.model.gson.TorlanixDate;

import java.math.BigDecimal;

public final class CouponSummary implements IECoupon {

    private String couponId;

    /**
     * The builder gives no default, so getDiscountPrice returns null when setDiscountPrice was not
     * called.
     */
    private BigDecimal discountPrice;

    private String storeName;

    public TorlanixDate startDate;

    public TorlanixDate endDate;

    /**
     * Filled from the low 32 bits of the id passed to setCouponId.
     */
    public int count;

    /**
     * Set by the builder's setShopId. No getter reads it.
     */
    private int usedCount;

    /**
     * Set by the builder's setECouponId.
     */
    public int limit;

    private BigDecimal maxDiscountLimit;

    public BigDecimal price;

    /**
     * Like isPreload, isOneTimeUse and isExchangeable, this has no builder setter. It is copied
     * from the builder's public field and is false unless assigned there.
     */
    public boolean isCollectable;

    /**
     * Set by setIsAchieveUsingMinPrice and returned by both isCollectedFlag and isReachCostMoney.
     */
    public boolean isCollected;

    public boolean isPreload;

    public boolean isOneTimeUse;

    /**
     * Set by setCouponTypeDef. No getter reads it.
     */
    private String couponType;

    private double discountPercent;

    private String discountTypeDef;

    public String code;

    public boolean isExchangeable;

    /**
     * Set by setIsShoppingCartItemsMeetRange and returned by both isUsableFlag and
     * getHasUsableProduct.
     */
    public boolean isUsable;

    public long id;

    /**
     * Set by the builder's setHasUsingMinPrice.
     */
    public boolean hasRule;

    public boolean isPartialProduct;

    public boolean isOnline;

    public boolean isOffline;

    /**
     * The constructor does not assign this field, so it is false unless set directly on the
     * summary.
     */
    public boolean isExpired;

    public boolean isUsed;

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

    @Override
    public BigDecimal getECouponMaxDiscountLimit() {
        // A null limit from the builder is reported as zero, while a null discount price is passed
        // through as null.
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

    /** The coupon's name as the unmatched row shows it. */
    public String getName() {
        // Returns the same code as getCode, filled by setCouponCode.
        return code;
    }

    /** Whether the cart holds a product the coupon applies to. */
    public boolean getHasUsableProduct() {
        // Shares its field with isUsableFlag, so the two methods always agree.
        return isUsable;
    }

    /** Whether the cart reaches the coupon's minimum spend. */
    public boolean isReachCostMoney() {
        // Shares its field with isCollectedFlag, so the two methods always agree.
        return isCollected;
    }

    /**
     * Straight field copy with no checks. Reached through the builder's createCouponSummary.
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
        id = builder.id;
        hasRule = builder.hasRule;
        isPartialProduct = builder.isPartialProduct;
        isOnline = builder.isOnline;
        isOffline = builder.isOffline;
    }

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

        public long id;

        public boolean hasRule;

        public boolean isPartialProduct;

        public boolean isOnline;

        public boolean isOffline;

        /** The member's copy of the coupon: the cart selects it by this id. */
        public CouponSummaryBuilder setCouponId(long id) {
            this.id = id;
            // The count is the id narrowed to int. For example, 5000000000L is kept whole in id
            // but sets count to 705032704.
            this.count = (int) id;
            return this;
        }

        public CouponSummaryBuilder setCouponCode(String code) {
            this.code = code;
            return this;
        }

        public CouponSummaryBuilder setDiscountPrice(BigDecimal discountPrice) {
            this.discountPrice = discountPrice;
            return this;
        }

        public CouponSummaryBuilder setCouponTypeDef(String couponType) {
            this.couponType = couponType;
            return this;
        }

        public CouponSummaryBuilder setUsingEndDate(TorlanixDate endDate) {
            this.endDate = endDate;
            return this;
        }

        public CouponSummaryBuilder setUsingStartDate(TorlanixDate startDate) {
            this.startDate = startDate;
            return this;
        }

        public CouponSummaryBuilder setShopId(int usedCount) {
            this.usedCount = usedCount;
            return this;
        }

        public CouponSummaryBuilder setECouponId(int limit) {
            this.limit = limit;
            return this;
        }

        public CouponSummaryBuilder setMaxDiscountLimit(BigDecimal maxDiscountLimit) {
            this.maxDiscountLimit = maxDiscountLimit;
            return this;
        }

        public CouponSummaryBuilder setUsingMinPrice(BigDecimal price) {
            this.price = price;
            return this;
        }

        public CouponSummaryBuilder setHasUsingMinPrice(boolean hasRule) {
            this.hasRule = hasRule;
            return this;
        }

        public CouponSummaryBuilder setIsAchieveUsingMinPrice(boolean isCollected) {
            this.isCollected = isCollected;
            return this;
        }

        public CouponSummaryBuilder setIsOnline(boolean isOnline) {
            this.isOnline = isOnline;
            return this;
        }

        public CouponSummaryBuilder setIsOffline(boolean isOffline) {
            this.isOffline = isOffline;
            return this;
        }

        /**
         * Stores into storeName, which has no getter here.
         */
        public CouponSummaryBuilder setECouponTypeDef(String storeName) {
            this.storeName = storeName;
            return this;
        }

        public CouponSummaryBuilder setDiscountTypeDef(String discountTypeDef) {
            this.discountTypeDef = discountTypeDef;
            return this;
        }

        public CouponSummaryBuilder setDiscountPercent(double discountPercent) {
            this.discountPercent = discountPercent;
            return this;
        }

        public CouponSummaryBuilder setTicketDisplayText(String couponId) {
            // Stores into couponId, which has no getter here.
            this.couponId = couponId;
            return this;
        }

        public CouponSummaryBuilder setIsApplicableForSomeProducts(boolean isPartialProduct) {
            this.isPartialProduct = isPartialProduct;
            return this;
        }

        public CouponSummaryBuilder setIsShoppingCartItemsMeetRange(boolean isUsable) {
            this.isUsable = isUsable;
            return this;
        }

        public CouponSummary createCouponSummary() {
            // Each call makes a new summary from the builder's current values, so the builder can
            // be adjusted and reused.
            return new CouponSummary(this, (byte) 0);
        }

    }
}

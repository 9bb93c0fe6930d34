/*
 * Holds one coupon as the app shows it, filled through the nested CouponBuilder, whose chained
 * setters store incoming values and whose build() hands the builder to the private constructor for
 * a field-by-field copy. Many setters write to a field whose name differs from the setter's. To
 * find the getter that exposes a value, follow the setter body, not its name. Getters read fields
 * directly, except the maximum-discount getter, which turns null into zero, and the type checks,
 * which pass the stored type strings to static CouponService predicates. Several fields are
 * public, so a built coupon can still be changed in place.
 */
package com.torlanix.module.coupon.model;

import com.torlanix.data.model.ecoupon.IECoupon;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.module.coupon.service.CouponService;

import java.math.BigDecimal;

public final class Coupon implements IECoupon {

    /**
     * Built from a builder with no setter called. discountPrice, maxDiscountLimit and ratioValue
     * are zero, remark is empty, the other strings are null, numbers and flags are zero or false,
     * status is null and extraId is 0. It is one shared instance, so assigning its public fields
     * changes it for every caller holding EMPTY.
     */
    public static final Coupon EMPTY = new CouponBuilder().build();

    /**
     * Filled only by the builder's setCouponCode. No getter in this class reads it.
     */
    private String couponId;

    public String title;

    private String promoText;

    /**
     * Set through setECouponId, which narrows its long argument to int.
     */
    private int type;

    private BigDecimal discountPrice;

    public String ecouponCode;

    public TorlanixDate collectStartDate;

    public TorlanixDate collectEndDate;

    public TorlanixDate useStartDate;

    public TorlanixDate useEndDate;

    private int limitPerUser;

    /**
     * Receives the value passed to the builder's setCouponId and is returned by getTotalCount.
     */
    public int totalCount;

    public String imageUrl;

    public String shopName;

    private String rangeDesc;

    private int maxRedeem;

    private String couponTag;

    private boolean collectOnce;

    /**
     * Receives the value passed to the builder's setTotalCount.
     */
    public int couponLevel;

    private String storeName;

    private BigDecimal maxDiscountLimit;

    private String useCondition;

    /**
     * Set by setShopId. It is separate from extraId, which getExtraId returns.
     */
    private long extraIdLong;

    public boolean isOneTimeUse;

    private String subtitle;

    /**
     * Null unless setStatus was called; getStatus passes that null through.
     */
    public CouponStatus status;

    /**
     * Set by setUsingMinPrice and zero by default.
     */
    public BigDecimal ratioValue;

    /**
     * Set by setHasUsingMinPrice. isPreloaded does not read this field; it returns isNoLimit.
     */
    public boolean isPreload;

    /**
     * Set by the builder's setIsOnline and returned by isPreloaded.
     */
    public boolean isNoLimit;

    /**
     * Set by the builder's setIsOffline and returned by isUnlimited.
     */
    public boolean isShareable;

    private boolean isStoreOnly;

    private boolean isMemberOnly;

    private boolean isFreeShipping;

    private boolean isOnlineOnly;

    public double discountRate;

    public String discountTypeName;

    private double discountPercentValue;

    private String discountTypeDef;

    /**
     * Written by both setCouponTitle and setTicketDisplayText, and returned by getStoreName in
     * place of storeName.
     */
    public String storeNameExt;

    public String name;

    /** The stores the coupon is used in; the coupon models carry none. */
    public String branchStore;

    private boolean isAbsolute;

    public String description;

    /**
     * Returned by getDescription and set by setCrmShopMemberCardName. The public description field
     * is filled separately by setDescription.
     */
    private String descriptionText;

    /**
     * Boxed from the builder's primitive long, so a coupon from build() holds 0 rather than null
     * when setECouponSlaveId was not called.
     */
    public Long extraId;

    public int serial = 0;

    public String remark = "";

    public int priority;

    public int usageCount;

    /**
     * Set by setUseDurationType. isRelativeDiscount and isAbsoluteDiscount compare it by exact,
     * case-sensitive text.
     */
    private String discountMode;

    /**
     * Plain field-by-field copy with no validation. Object fields such as TorlanixDate are shared
     * with the builder, not copied, so changing them through the builder after build() shows
     * through here.
     */
    private Coupon(CouponBuilder builder) {
        couponId = builder.couponId;
        title = builder.title;
        promoText = builder.promoText;
        type = builder.type;
        discountPrice = builder.discountPrice;
        ecouponCode = builder.ecouponCode;
        collectStartDate = builder.collectStartDate;
        collectEndDate = builder.collectEndDate;
        useStartDate = builder.useStartDate;
        useEndDate = builder.useEndDate;
        limitPerUser = builder.limitPerUser;
        totalCount = builder.totalCount;
        imageUrl = builder.imageUrl;
        shopName = builder.shopName;
        rangeDesc = builder.rangeDesc;
        maxRedeem = builder.maxRedeem;
        couponTag = builder.couponTag;
        collectOnce = builder.collectOnce;
        couponLevel = builder.couponLevel;
        storeName = builder.storeName;
        maxDiscountLimit = builder.maxDiscountLimit;
        useCondition = builder.useCondition;
        extraIdLong = builder.extraIdLong;
        isOneTimeUse = builder.isOneTimeUse;
        subtitle = builder.subtitle;

        status = builder.status;
        ratioValue = builder.ratioValue;
        isPreload = builder.isPreload;
        isNoLimit = builder.isNoLimit;
        isShareable = builder.isShareable;
        isStoreOnly = builder.isStoreOnly;
        isMemberOnly = builder.isMemberOnly;
        isFreeShipping = builder.isFreeShipping;
        isOnlineOnly = builder.isOnlineOnly;
        discountRate = builder.discountRate;
        discountTypeName = builder.discountTypeName;
        discountPercentValue = builder.discountPercentValue;
        discountTypeDef = builder.discountTypeDef;
        storeNameExt = builder.storeNameExt;
        name = builder.name;
        isAbsolute = builder.isAbsolute;
        description = builder.description;
        descriptionText = builder.descriptionText;
        extraId = builder.extraId;
        serial = builder.serial;
        remark = builder.remark;
        priority = builder.priority;
        usageCount = builder.usageCount;
        discountMode = builder.discountMode;
    }

    /**
     * Returns the value passed to the builder's setImgUrl, which is the setter that fills title.
     */
    public String getTitle() {
        return title;
    }

    /**
     * Example: setCouponTitle("A") then setTicketDisplayText(null) leaves "A". Calling
     * setTicketDisplayText("B") after that gives "B". The storeName field, filled by
     * setEcouponWording, is not read here.
     */
    public String getStoreName() {
        return storeNameExt;
    }

    @Override
    public BigDecimal getDiscountPrice() {
        return discountPrice;
    }

    @Override
    public double getDiscountPercent() {
        return discountPercentValue;
    }

    @Override
    public String getDiscountTypeDef() {
        return discountTypeDef;
    }

    @Override
    public BigDecimal getECouponMaxDiscountLimit() {
        // A null limit, which setMaxDiscountLimit(null) on the builder can produce, is reported as
        // zero so callers always get a number.
        return maxDiscountLimit != null ? maxDiscountLimit : BigDecimal.ZERO;
    }

    public TorlanixDate getCollectEndDate() {
        return collectEndDate;
    }

    public TorlanixDate getUseStartDate() {
        return useStartDate;
    }

    public TorlanixDate getUseEndDate() {
        return useEndDate;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * No builder setter fills imageUrl. It is non-null only when the builder's public field, or
     * this coupon's, is assigned directly.
     */
    public String getImageUrl() {
        return imageUrl;
    }

    public String getCouponTag() {
        return couponTag;
    }

    public CouponStatus getStatus() {
        return status;
    }

    /**
     * True when either ecouponCode (from setCouponTypeDef) or useCondition (from
     * setECouponTypeDef) passes CouponService.isFirstDownloadType.
     */
    public boolean isCollectable() {
        return CouponService.isFirstDownloadType(ecouponCode) || CouponService.isFirstDownloadType(useCondition);
    }

    /**
     * Tests the same two strings with CouponService.isBirthdayType, checking useCondition first.
     */
    public boolean isUsable() {
        return CouponService.isBirthdayType(useCondition) || CouponService.isBirthdayType(ecouponCode);
    }

    /**
     * Tests both type strings with the point-exchange predicate. Either one matching is enough.
     */
    public boolean isExchangeable() {
        return CouponService.isPointExchangeType(ecouponCode) || CouponService.isPointExchangeType(useCondition);
    }

    /**
     * Only ecouponCode is tested; useCondition is ignored here.
     */
    public boolean isPointCoupon() {
        return CouponService.isOpenCardOrBirthday(ecouponCode);
    }

    /**
     * Only ecouponCode is tested, using CouponService.isCodeType.
     */
    public boolean isFirstDownloadable() {
        return CouponService.isCodeType(ecouponCode);
    }

    /**
     * Only ecouponCode is tested, using CouponService.isPlainType.
     */
    public boolean isCodeRedeemable() {
        return CouponService.isPlainType(ecouponCode);
    }

    /**
     * Returns isNoLimit, the flag set by setIsOnline. The isPreload field is not consulted.
     */
    public boolean isPreloaded() {
        return isNoLimit;
    }

    /**
     * Returns isShareable, the flag set by setIsOffline.
     */
    public boolean isUnlimited() {
        return isShareable;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    /**
     * Reads descriptionText, not the public description field.
     */
    public String getDescription() {
        return descriptionText;
    }

    public Long getExtraId() {
        return extraId;
    }

    /**
     * A null mode or any other text, such as "relative" in lower case, makes both this method and
     * isAbsoluteDiscount return false.
     */
    public boolean isRelativeDiscount() {
        return "Relative".equals(discountMode);
    }

    public boolean isAbsoluteDiscount() {
        return "Absolute".equals(discountMode);
    }

    /**
     * Assigned only through setStatus. An unset status is null, not UNKNOWN.
     */
    public enum CouponStatus {
        USED,
        COLLECTED,
        EXCHANGED,
        AVAILABLE,
        FIRST_DOWNLOAD_NOT_QUALIFIED,
        FIRST_DOWNLOAD_DEVICE_COLLECTED,
        NO_MORE_COUPONS,
        BEFORE_USE_TIME,
        AFTER_USE_TIME,
        BEFORE_COLLECT_TIME,
        AFTER_COLLECT_TIME,
        CAN_POINT_EXCHANGE,
        POINT_NOT_ENOUGH,
        COUPON_CANNOT_GET_POINT_INFO,
        PRE_LOAD,
        UNKNOWN
    }

    /**
     * Every setter returns this for chaining. The fields are public, so values can also be
     * assigned directly before build(). Setting a value twice keeps the last one.
     */
    public static final class CouponBuilder {
        public String couponId;

        public String title;

        public String promoText;

        public int type;

        /**
         * Defaults to zero, whereas CouponSummary's builder leaves its discount price null.
         */
        public BigDecimal discountPrice = BigDecimal.ZERO;

        public String ecouponCode;

        public TorlanixDate collectStartDate;

        public TorlanixDate collectEndDate;

        public TorlanixDate useStartDate;

        public TorlanixDate useEndDate;

        public int limitPerUser;

        public int totalCount;

        public String imageUrl;

        public String shopName;

        public String rangeDesc;

        public int maxRedeem;

        public String couponTag;

        public boolean collectOnce;

        public int couponLevel;

        public String storeName;

        public BigDecimal maxDiscountLimit = BigDecimal.ZERO;

        public String useCondition;

        public long extraIdLong;

        public boolean isOneTimeUse;

        public String subtitle;

        public CouponStatus status;

        public BigDecimal ratioValue = BigDecimal.ZERO;

        public boolean isPreload;

        public boolean isNoLimit;

        public boolean isShareable;

        public boolean isStoreOnly;

        public boolean isMemberOnly;

        public boolean isFreeShipping;

        public boolean isOnlineOnly;

        /**
         * Package-private, so code outside the package can set it only through setDiscountRate.
         */
        double discountRate;

        public String discountTypeName;

        public double discountPercentValue;

        public String discountTypeDef;

        public String storeNameExt;

        public String name;

        public boolean isAbsolute;

        public String description;

        public String descriptionText;

        /**
         * Primitive, so the built coupon's boxed extraId is 0 when this was never set.
         */
        public long extraId;

        public int serial = 0;

        /**
         * Package-private with no setter in this builder, so coupons built from outside the
         * package keep the empty remark.
         */
        String remark = "";

        public int priority;

        public int usageCount;

        public String discountMode;

        public CouponBuilder() {
        }

        /**
         * The Double is unboxed on assignment, so passing null throws NullPointerException.
         */
        public CouponBuilder setDiscountRate(Double discountRate) {
            this.discountRate = discountRate;
            return this;
        }

        /**
         * Writes totalCount, which getTotalCount reads back. couponId comes from setCouponCode
         * instead.
         */
        public CouponBuilder setCouponId(int totalCount) {
            this.totalCount = totalCount;
            return this;
        }

        /**
         * Fills ecouponCode, the string every CouponService type check in Coupon tests.
         */
        public CouponBuilder setCouponTypeDef(String ecouponCode) {
            this.ecouponCode = ecouponCode;
            return this;
        }

        /**
         * Fills useCondition, the second string tested by isCollectable, isUsable and
         * isExchangeable.
         */
        public CouponBuilder setECouponTypeDef(String useCondition) {
            this.useCondition = useCondition;
            return this;
        }

        public CouponBuilder setDiscountPrice(BigDecimal discountPrice) {
            this.discountPrice = discountPrice;
            return this;
        }

        public CouponBuilder setCollectStartDate(TorlanixDate collectStartDate) {
            this.collectStartDate = collectStartDate;
            return this;
        }

        public CouponBuilder setCollectEndDate(TorlanixDate collectEndDate) {
            this.collectEndDate = collectEndDate;
            return this;
        }

        /**
         * The use start stands in useEndDate and the use end in useStartDate, as
         * MemberStatusSubscriber sets them and the tickets read them ("Use by", the countdown).
         */
        public CouponBuilder setUsingStartDate(TorlanixDate useStartDate) {
            this.useEndDate = useStartDate;
            return this;
        }

        public CouponBuilder setUsingEndDate(TorlanixDate useEndDate) {
            this.useStartDate = useEndDate;
            return this;
        }

        /**
         * Stores into isShareable, which isUnlimited returns.
         */
        public CouponBuilder setIsOffline(boolean isShareable) {
            this.isShareable = isShareable;
            return this;
        }

        /**
         * Stores into isNoLimit, which isPreloaded returns.
         */
        public CouponBuilder setIsOnline(boolean isNoLimit) {
            this.isNoLimit = isNoLimit;
            return this;
        }

        public CouponBuilder setUsingMinPrice(BigDecimal ratioValue) {
            this.ratioValue = ratioValue;
            return this;
        }

        public CouponBuilder setHasUsingMinPrice(boolean isPreload) {
            this.isPreload = isPreload;
            return this;
        }

        public CouponBuilder setECouponCountWarningText(String discountTypeName) {
            this.discountTypeName = discountTypeName;
            return this;
        }

        /**
         * Writes couponLevel. totalCount comes from setCouponId.
         */
        public CouponBuilder setTotalCount(int couponLevel) {
            this.couponLevel = couponLevel;
            return this;
        }

        public CouponBuilder setDiscountTypeDef(String discountTypeDef) {
            this.discountTypeDef = discountTypeDef;
            return this;
        }

        public CouponBuilder setDiscountPercent(double discountPercentValue) {
            this.discountPercentValue = discountPercentValue;
            return this;
        }

        /** The text the ticket shows as the coupon's name (the member's coupons carry no other). */
        public CouponBuilder setTicketDisplayText(String promoText) {
            this.promoText = promoText;
            // A null text clears promoText but leaves any name already placed in storeNameExt by
            // setCouponTitle.
            if (promoText != null) {
                this.storeNameExt = promoText;
            }
            return this;
        }

        public CouponBuilder setIsApplicableForSomeProducts(boolean isFreeShipping) {
            this.isFreeShipping = isFreeShipping;
            return this;
        }

        /**
         * Stores into title, which getTitle returns.
         */
        public CouponBuilder setImgUrl(String title) {
            this.title = title;
            return this;
        }

        /**
         * Stores into descriptionText, which getDescription returns.
         */
        public CouponBuilder setCrmShopMemberCardName(String descriptionText) {
            this.descriptionText = descriptionText;
            return this;
        }

        public CouponBuilder setShopId(long extraIdLong) {
            this.extraIdLong = extraIdLong;
            return this;
        }

        public CouponBuilder setIsAppDrawOut(boolean collectOnce) {
            this.collectOnce = collectOnce;
            return this;
        }

        public CouponBuilder setIsWebDrawOut(boolean isMemberOnly) {
            this.isMemberOnly = isMemberOnly;
            return this;
        }

        public CouponBuilder setHasRemained(boolean isOnlineOnly) {
            this.isOnlineOnly = isOnlineOnly;
            return this;
        }

        public CouponBuilder setUseDurationType(String discountMode) {
            this.discountMode = discountMode;
            return this;
        }

        /**
         * The primitive value is boxed into the coupon's Long extraId when build() runs.
         */
        public CouponBuilder setECouponSlaveId(long extraId) {
            this.extraId = extraId;
            return this;
        }

        public CouponBuilder setHasNormalCoupon(boolean isStoreOnly) {
            this.isStoreOnly = isStoreOnly;
            return this;
        }

        public CouponBuilder setIsUsing(boolean isOneTimeUse) {
            this.isOneTimeUse = isOneTimeUse;
            return this;
        }

        public CouponBuilder setCouponCode(String couponId) {
            this.couponId = couponId;
            return this;
        }

        public CouponBuilder setMemberCouponCode(String couponTag) {
            this.couponTag = couponTag;
            return this;
        }

        public CouponBuilder setECouponId(long type) {
            // The narrowing cast keeps the low 32 bits. For example, 4294967297L becomes 1 and
            // 2147483648L becomes -2147483648.
            this.type = (int) type;
            return this;
        }

        public CouponBuilder setMaxDiscountLimit(BigDecimal maxDiscountLimit) {
            this.maxDiscountLimit = maxDiscountLimit;
            return this;
        }

        public CouponBuilder setCustomInfo(String rangeDesc) {
            this.rangeDesc = rangeDesc;
            return this;
        }

        /** The gift limit comes as text; a blank or unreadable one counts as none. */
        public CouponBuilder setTotalGiftLimit(String totalGiftLimit) {
            try {
                // A null argument makes trim() throw NullPointerException, which the
                // RuntimeException catch also turns into 0. " 3 " gives 3, and "-2" is kept as -2.
                this.limitPerUser = Integer.parseInt(totalGiftLimit.trim());
            } catch (RuntimeException e) {
                this.limitPerUser = 0;
            }
            return this;
        }

        public CouponBuilder setQtyLimit(int maxRedeem) {
            this.maxRedeem = maxRedeem;
            return this;
        }

        public CouponBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public CouponBuilder setEcouponWording(String storeName) {
            this.storeName = storeName;
            return this;
        }

        public CouponBuilder setShopName(String shopName) {
            this.shopName = shopName;
            return this;
        }

        public CouponBuilder setIsSingleCode(boolean isAbsolute) {
            this.isAbsolute = isAbsolute;
            return this;
        }

        public CouponBuilder setTakeEndTimeWarningText(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public CouponBuilder setUseAfterDay(int priority) {
            this.priority = priority;
            return this;
        }

        public CouponBuilder setUseDurationDay(int usageCount) {
            this.usageCount = usageCount;
            return this;
        }

        public CouponBuilder setSalePageId(int serial) {
            this.serial = serial;
            return this;
        }

        /** The name shows on the tickets and, as the name row, on the detail. */
        public CouponBuilder setCouponTitle(String name) {
            // Overwrites storeNameExt even with null. Called after setTicketDisplayText, it
            // replaces the display text. In the other order, the display text wins unless it was
            // null.
            this.storeNameExt = name;
            this.name = name;
            return this;
        }

        /** Not kept: nothing reads the total quantity. */
        public CouponBuilder setTotalQty(int totalQty) {
            return this;
        }

        public CouponBuilder setStatus(CouponStatus status) {
            this.status = status;
            return this;
        }

        /**
         * Each call makes a new Coupon from the builder's current values, so the builder can be
         * changed and built again.
         */
        public Coupon build() {
            return new Coupon(this);
        }
    }
}

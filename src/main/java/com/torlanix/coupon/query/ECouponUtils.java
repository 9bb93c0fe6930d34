/*
 * Static helpers for e-coupons: the feature switch, a date-range check, case-insensitive tests on
 * the TypeDef and discount-type strings, and text formatting for discounts, maximum discounts and
 * dates. The type tests pick which e-coupons the popup and the product page consider, and the
 * formatters build the dialog titles.
 */
package com.torlanix.coupon.query;

import android.content.Context;

import com.torlanix.R;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.base.utils.date.DateUtils;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.IECoupon;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;

/**
 *
 * Utilities for defined constants and the static functions
 *
 */
public final class ECouponUtils {

    /**
     * Discount-type values, compared ignoring case.
     */
    public static String byPercentType = "bypercent";
    public static String byPriceType = "byprice";
    public static String giftType = "gift";


    /**
     * This switch controls the ECoupon feature is enabled or not
     * @return ECoupon feature is enabled or not
     */
    public static boolean isECouponFeatureEnabled() {
        return AppConfig.INSTANCE.isEnabled(FeatureModule.ECoupon);
    }

    /**
     * Both bounds are inclusive, so a check time equal to the start or the end counts as inside.
     * The manager passes the app register time here, not the current time.
     */
    public static boolean isInValidPeriod(long checkTime, ECouponDetail eCouponDetail) {
        long startTime = eCouponDetail.StartDateTime.getTimeLong();
        long endTime = eCouponDetail.EndDateTime.getTimeLong();

        return checkTime >= startTime && checkTime <= endTime;
    }

    public static boolean isByPercent(String promotionType) {
        return byPercentType.equalsIgnoreCase(promotionType);
    }

    public static boolean isGiftType(String promotionType) {
        return giftType.equalsIgnoreCase(promotionType);
    }

    /**
     * Auto issued types: "drawout", "opencard", "birthday"
     */
    public static boolean isAutoIssueType(String couponType) {
        // Lower-casing makes "DrawOut" match too; a null type throws, so callers must pass a
        // non-null TypeDef.
        return couponType.toLowerCase().equals("drawout")
            || couponType.toLowerCase().equals("opencard")
            || couponType.toLowerCase().equals("birthday");
    }

    public static boolean isFirstDownloadType(String couponType) {
        return couponType.toLowerCase().equals("firstdownload");
    }

    /**
     * "drawout", "opencard", "birthday", "firstdownload", "code"
     */
    public static boolean isPromotionType(String couponType) {
        // The auto-issue types plus first download and code; the product page keeps only e-coupons
        // of these types.
        return couponType.toLowerCase().equals("drawout")
            || couponType.toLowerCase().equals("opencard")
            || couponType.toLowerCase().equals("birthday")
            || couponType.toLowerCase().equals("firstdownload")
            || couponType.toLowerCase().equals("code");
    }


    /**
     * Percent discounts go through formatDiscountPercent into the discount string; any other or
     * missing discount type shows the discount price with its currency symbol.
     */
    public static String formatDiscountValue(Context context, IECoupon coupon) {
        if (coupon.getDiscountTypeDef() != null) {
            String couponType = coupon.getDiscountTypeDef();
            if (ECouponUtils.byPercentType.equalsIgnoreCase(couponType)) {
                return context.getString(R.string.shop_home_ecoupon_discount, formatDiscountPercent(context, coupon.getDiscountPercent()));
            } else {
                PriceFormatter priceFormatter = PriceFormatHelper.getInstance().createFormatter(coupon.getDiscountPrice());
                priceFormatter.showSymbol = true;
                return priceFormatter.toString();
            }
        }
        PriceFormatter priceFormatter = PriceFormatHelper.getInstance().createFormatter(coupon.getDiscountPrice());
        priceFormatter.showSymbol = true;
        return priceFormatter.toString();
    }

    public static String formatMaxDiscount(Context context, IECoupon coupon) {
        if (coupon.getDiscountTypeDef() != null) {
            String couponType = coupon.getDiscountTypeDef();
            if (ECouponUtils.byPercentType.equalsIgnoreCase(couponType)) {
                PriceFormatter priceFormatter = PriceFormatHelper.getInstance().createFormatter(coupon.getECouponMaxDiscountLimit());
                priceFormatter.showSymbol = true;
                return priceFormatter.toString();
            }
        }
        // Non-percent types show the limit as a whole percentage. Example: 0.15 × 100 = 15,
        // formatted with no decimals as "15".
        BigDecimal percent = coupon.getECouponMaxDiscountLimit().multiply(BigDecimal.valueOf(100));
        return context.getString(R.string.common_percent, new DecimalFormat("0").format(percent));
    }

    /**
     * Converts a discount ratio to its percent text; in fold format the zeros are dropped
     */
    public static String formatDiscountPercent(Context context, double discountPercent) {
        // The fold format shows discountPercent × 100 with every '0' digit removed. Example: 0.85
        // gives "85" and 0.9 gives 90, shown as "9". Otherwise the text is 100 − 0.85 × 100 = 15,
        // with toBigInteger dropping any fraction.
        if (CurrencyUtils.usesFoldDiscount(context)) {
            return String.valueOf(BigDecimal.valueOf(discountPercent).multiply(BigDecimal.valueOf(100)).toBigInteger()).replace("0", "");
        }
        BigDecimal percent = BigDecimal.valueOf(100);
        BigDecimal price = BigDecimal.valueOf(discountPercent);
        return String.valueOf(percent.subtract(price.multiply(percent)).toBigInteger());
    }

    /**
     * Get formatted date string(yyyy-mm-dd) from input date
     */
    public static String formatDate(Context context, Date date) {
        // The date pattern comes from a string resource.
        return DateUtils.formatDate(date.getTime(), context.getString(R.string.date_format_yyyy_mm_dd));
    }
}

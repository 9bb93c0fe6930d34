/*
 * Turns a promotion's condition list into rule text, one line per condition. The promotion's type
 * and discount type pick a string template. Each condition fills that template with its quantity,
 * prices or discount rate, formatted through PriceFormatHelper and ECouponUtils. The lines are
 * joined with newlines and returned as one string.
 */
package com.torlanix.module.promotion.ui.v2;

import com.torlanix.R;

import android.content.Context;

import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.data.model.promotion.v2.PromotionConditionList;
import com.torlanix.data.model.promotion.v2.PromotionV2Data;

import java.math.BigDecimal;

public final class PromotionDescriptionFormatter {

    /**
     * Example: a total-price discount-rate promotion with two conditions gives two template lines
     * separated by one newline. An empty condition list, or a type that matches no branch, returns
     * an empty string.
     */
    public static String buildDescription(Context context, PromotionV2Data data) {
        StringBuilder stringBuilder = new StringBuilder();
        String typeDef = data.getTypeDef();
        String discountTypeDef = data.getDiscountTypeDef();

        // The type is the same for every condition, so either every condition adds a line or none
        // does; this is why count reaches size on the last condition.
        int size = data.getConditionList().size();

        int count = 0;
        for (PromotionConditionList conditionData : data.getConditionList()) {

            if (PromotionTypeHelper.isTotalQtyDiscountPrice(typeDef, discountTypeDef)
                    || PromotionTypeHelper.isTotalQtyV2DiscountPrice(typeDef, discountTypeDef)) {
                String totalQty = String.valueOf(conditionData.getTotalQty());
                PriceFormatter discountPrice =
                        PriceFormatHelper.getInstance().format(conditionData.getDiscountPrice());
                discountPrice.showSymbol = true;
                stringBuilder.append(context.getString(
                        R.string.strings_promote_total_qty_discount_price,
                        totalQty,
                        discountPrice.toString()));
                count++;
            } else if (PromotionTypeHelper.isTotalQtyDiscountRate(typeDef,
                    discountTypeDef) || PromotionTypeHelper.isTotalQtyV2DiscountRate(typeDef, discountTypeDef)) {
                stringBuilder.append(context.getString(
                        R.string.strings_promote_total_qty_discount_rate,
                        String.valueOf(conditionData.getTotalQty()),
                        ECouponUtils.formatDiscountPercent(context,
                                conditionData.getDiscountRate())));
                count++;
            } else if (PromotionTypeHelper.isTotalPriceDiscountPrice(typeDef, discountTypeDef)
                    || PromotionTypeHelper.isTotalPriceV2DiscountPrice(typeDef, discountTypeDef)) {
                PriceFormatter totalPrice =
                        PriceFormatHelper.getInstance().format(conditionData.getTotalPrice());
                totalPrice.showSymbol = true;
                PriceFormatter discountPrice =
                        PriceFormatHelper.getInstance().format(conditionData.getDiscountPrice());
                discountPrice.showSymbol = true;
                stringBuilder.append(context.getString(
                        R.string.strings_promote_total_price_discount_price,
                        totalPrice.toString(),
                        discountPrice.toString()));
                count++;
            } else if (PromotionTypeHelper.isTotalPriceDiscountRate(typeDef,
                    discountTypeDef) || PromotionTypeHelper.isTotalPriceV2DiscountRate(typeDef, discountTypeDef)
                    || PromotionTypeHelper.isCrmMemberTierDiscountRate(typeDef, discountTypeDef)) {
                // A total price above PriceFormatHelper.getUnit() is stated as a threshold; a
                // price equal to or below it uses the template that has no threshold amount.
                if (isOverThreshold(conditionData.getTotalPrice())) {
                    PriceFormatter totalPrice =
                            PriceFormatHelper.getInstance().format(conditionData.getTotalPrice());
                    totalPrice.showSymbol = true;
                    stringBuilder.append(context.getString(
                            R.string.strings_promote_total_price_discount_rate,
                            totalPrice.toString(),
                            ECouponUtils.formatDiscountPercent(context,
                                    conditionData.getDiscountRate())));
                } else {
                    stringBuilder.append(context.getString(
                            R.string.strings_promote_one_dollar_discount_rate,
                            ECouponUtils.formatDiscountPercent(context,
                                    conditionData.getDiscountRate())));
                }
                count++;
            }

            // A newline follows every added line except the last. With three conditions, count is
            // 1 and then 2 after the first two (a newline each), and 3 after the third, which
            // equals size.
            if (count > 0 && count != size) {
                stringBuilder.append("\n");
            }
        }

        return stringBuilder.toString();
    }

    /**
     * The comparison is strict, so a total price equal to the unit does not count as over.
     */
    private static boolean isOverThreshold(BigDecimal totalPrice) {
        return totalPrice.compareTo(PriceFormatHelper.getUnit()) > 0;
    }
}

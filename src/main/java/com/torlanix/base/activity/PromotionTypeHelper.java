/*
 * Classifies promotions from a pair of strings, a promotion type name and a discount type name, by
 * comparing them with the names of PromotionType and DiscountType enum constants. Single-pair
 * predicates are combined into group checks. Those groups decide the label chosen by
 * getPromotionTypeName and the filter in groupNormalPromotions, which also keeps only promotions
 * running now. getLoyaltyLabel separately replaces an over-long member-tier label with a stock
 * string.
 */
package com.torlanix.base.activity;

import android.content.Context;

import com.torlanix.base.utils.date.DateUtils;
import com.torlanix.data.model.salepagev2info.Promotion;
import com.torlanix.module.base.R;
import com.torlanix.promotion.DiscountType;
import com.torlanix.promotion.PromotionType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 以PromotionType、DiscountType判斷是該顯示哪種活動方式
 */
public final class PromotionTypeHelper {

    /**
     * Each predicate calls equals on the enum name, so a null or unrecognized string yields false.
     * Matching is case-sensitive.
     */
    public static boolean isReachQtyFixedPrice(String typeDef, String typeDefValue) {
        return PromotionType.ReachQty.name().equals(typeDef) && DiscountType.FixedPrice.name().equals(typeDefValue);
    }

    public static boolean isTotalQtyPromotion(String typeDef, String typeDefValue) {
        // Covers TotalQty and TotalQtyV2, each with either a price or a rate off.
        // isTotalPricePromotion mirrors it for TotalPrice.
        return isTotalQtyDiscountPrice(typeDef, typeDefValue)
            || isTotalQtyDiscountRate(typeDef, typeDefValue)
            || isTotalQtyV2DiscountPrice(typeDef, typeDefValue)
            || isTotalQtyV2DiscountRate(typeDef, typeDefValue);
    }

    public static boolean isTotalPricePromotion(String typeDef, String typeDefValue) {
        return isTotalPriceDiscountPrice(typeDef, typeDefValue)
            || isTotalPriceDiscountRate(typeDef, typeDefValue)
            || isTotalPriceV2DiscountPrice(typeDef, typeDefValue)
            || isTotalPriceV2DiscountRate(typeDef, typeDefValue);
    }

    public static boolean isTotalPriceDiscountPrice(String typeDef, String typeDefValue) {
        return PromotionType.TotalPrice.name().equals(typeDef) && DiscountType.DiscountPrice.name().equals(typeDefValue);
    }

    public static boolean isTotalPriceDiscountRate(String typeDef, String typeDefValue) {
        return PromotionType.TotalPrice.name().equals(typeDef) && DiscountType.DiscountRate.name().equals(typeDefValue);
    }

    public static boolean isTotalPriceV2DiscountPrice(String typeDef, String typeDefValue) {
        return PromotionType.TotalPriceV2.name().equals(typeDef) && DiscountType.DiscountPrice.name().equals(typeDefValue);
    }

    public static boolean isTotalPriceV2DiscountRate(String typeDef, String typeDefValue) {
        return PromotionType.TotalPriceV2.name().equals(typeDef) && DiscountType.DiscountRate.name().equals(typeDefValue);
    }

    public static boolean isTotalQtyDiscountPrice(String typeDef, String typeDefValue) {
        return PromotionType.TotalQty.name().equals(typeDef) && DiscountType.DiscountPrice.name().equals(typeDefValue);
    }

    public static boolean isTotalQtyDiscountRate(String typeDef, String typeDefValue) {
        return PromotionType.TotalQty.name().equals(typeDef) && DiscountType.DiscountRate.name().equals(typeDefValue);
    }

    public static boolean isTotalQtyV2DiscountPrice(String typeDef, String typeDefValue) {
        return PromotionType.TotalQtyV2.name().equals(typeDef) && DiscountType.DiscountPrice.name().equals(typeDefValue);
    }

    public static boolean isTotalQtyV2DiscountRate(String typeDef, String typeDefValue) {
        return PromotionType.TotalQtyV2.name().equals(typeDef) && DiscountType.DiscountRate.name().equals(typeDefValue);
    }

    public static boolean isTotalPriceFreeGift(String typeDef, String typeDefValue) {
        return PromotionType.TotalPrice.name().equals(typeDef) && DiscountType.FreeGift.name().equals(typeDefValue);
    }

    public static boolean isCrmMemberTierDiscountRate(String typeDef, String typeDefValue) {
        return PromotionType.CrmMemberTierTotalPrice.name().equals(typeDef) && DiscountType.DiscountRate.name().equals(typeDefValue);
    }

    public static String getPromotionTypeName(Context context, String typeDef, String typeDefValue) {

        // The member-tier pair belongs to none of the later groups, and those groups do not
        // overlap one another. Example: TotalPriceV2 with DiscountRate gives the total-price
        // label, and TotalPrice with FreeGift gives the free-gift label. Any unlisted pair gives
        // the generic promotion label.
        if (isCrmMemberTierDiscountRate(typeDef, typeDefValue)) {
            return context.getString(R.string.banner_flipper_crm_promotion_tag);
        }

        if (isTotalPricePromotion(typeDef, typeDefValue)) {

            return context.getString(R.string.promotion_type_totalprice_discount);

        } else if (isTotalQtyPromotion(typeDef, typeDefValue)) {

            return context.getString(R.string.promotion_type_totalqty_discount);

        } else if (isReachQtyFixedPrice(typeDef, typeDefValue)) {

            return context.getString(R.string.promotion_type_reachqty);

        } else if (isTotalPriceFreeGift(typeDef, typeDefValue)) {

            return context.getString(R.string.promotion_type_totalprice_freegift);

        } else {

            return context.getString(R.string.promotion_type_promotion);

        }
    }


    public static boolean isDiscountRatePromotion(String typeDef, String typeDefValue) {

        // True for every V2 total-price or total-quantity pair, whether price or rate, and for the
        // member-tier rate.
        return isTotalPriceV2DiscountPrice(typeDef, typeDefValue)
            || isTotalPriceV2DiscountRate(typeDef, typeDefValue)
            || isTotalQtyV2DiscountPrice(typeDef, typeDefValue)
            || isTotalQtyV2DiscountRate(typeDef, typeDefValue)
            || isCrmMemberTierDiscountRate(typeDef, typeDefValue);
    }

    public static boolean isFixedAmountPromotion(String typeDef, String typeDefValue) {

        // True for the V1 total-price and total-quantity pairs, rate ones included, plus the
        // ReachQty fixed price and the total-price free gift. No pair is accepted by both this
        // method and isDiscountRatePromotion.
        return isReachQtyFixedPrice(typeDef, typeDefValue)
            || isTotalPriceDiscountPrice(typeDef, typeDefValue)
            || isTotalPriceDiscountRate(typeDef, typeDefValue)
            || isTotalQtyDiscountPrice(typeDef, typeDefValue)
            || isTotalQtyDiscountRate(typeDef, typeDefValue)
            || isTotalPriceFreeGift(typeDef, typeDefValue);
    }

    public static Map<String, ArrayList<Promotion>> groupNormalPromotions(List<Promotion> promotionList) {

        ArrayList<Promotion> normalPromotions = new ArrayList<>();
        Map<String, ArrayList<Promotion>> promotions = new HashMap<>();

        // A null list still yields the map, holding an empty list.
        if (promotionList != null) {

            for (Promotion promotion : promotionList) {

                // Only promotions whose start and end times surround the current time are
                // considered; all others are dropped whatever their type.
                if (DateUtils.isNowBetween(promotion.getStartDateTime().getTimeLong(), promotion.getEndDateTime().getTimeLong())) {

                    // Promotion-engine promotions are kept whatever their type. The rest must be
                    // the member-tier rate or one of the four recognized kinds; any other type is
                    // dropped.
                    if (promotion.isPromotionEngine()) {
                        normalPromotions.add(promotion);
                    } else if (PromotionTypeHelper.isCrmMemberTierDiscountRate(promotion.getTypeDef().name(),
                                                                               promotion.getDiscountTypeDef().name())) {
                        normalPromotions.add(promotion);
                    } else {
                        if (PromotionTypeHelper.isTotalPricePromotion(promotion.getTypeDef().name(), promotion.getDiscountTypeDef().name())) {
                            // 滿額折
                            normalPromotions.add(promotion);
                        } else if (PromotionTypeHelper.isTotalQtyPromotion(promotion.getTypeDef().name(), promotion.getDiscountTypeDef().name())) {
                            // 滿量折
                            normalPromotions.add(promotion);
                        } else if (PromotionTypeHelper.isTotalPriceFreeGift(promotion.getTypeDef().name(), promotion.getDiscountTypeDef().name())) {
                            // 滿額送
                            normalPromotions.add(promotion);
                        } else if (PromotionTypeHelper.isReachQtyFixedPrice(promotion.getTypeDef().name(), promotion.getDiscountTypeDef().name())) {
                            // 滿件固定價
                            normalPromotions.add(promotion);
                        }
                    }
                }
            }
        }

        // The map always holds exactly one key, NormalPromotion, even when its list is empty.
        promotions.put("NormalPromotion", normalPromotions);

        return promotions;
    }

    public static String getLoyaltyLabel(Context context, String label) {
        // check string starts with number or alphabet
        if (label.matches("^[a-zA-Z0-9]+.*")) {
            if (label.length() > 6) {
                label = context.getString(R.string.loyalty);
            }
        } else {
            if (label.length() > 4) {
                label = context.getString(R.string.loyalty);
            }
        }

        return label;
    }

    /**
     * An amount or a rate off once a total price or quantity is reached (V1 or V2), or the member
     * tier rate: the promotions behind a list's "sale" badge.
     */
    public static boolean isDiscountPromotion(String typeDef, String typeDefValue) {
        return isTotalPricePromotion(typeDef, typeDefValue)
            || isTotalQtyPromotion(typeDef, typeDefValue)
            || isCrmMemberTierDiscountRate(typeDef, typeDefValue);
    }

    /**
     * A fixed price once a quantity is reached.
     */
    public static boolean isRewardPromotion(String typeDef, String typeDefValue) {
        // Same test as isTargetSalePagePromotion; both delegate to isReachQtyFixedPrice.
        return isReachQtyFixedPrice(typeDef, typeDefValue);
    }

    /**
     * A free gift once a total price is reached: the promotions behind a list's "gift" badge.
     */
    public static boolean isFreeGiftPromotion(String typeDef, String typeDefValue) {
        return isTotalPriceFreeGift(typeDef, typeDefValue);
    }

    /**
     * A quantity discount (TotalQty): its products are shown by category.
     */
    public static boolean isCategoryPromotion(String typeDef, String typeDefValue) {
        // Matches only V1 TotalQty; TotalQtyV2 pairs return false here.
        return isTotalQtyDiscountPrice(typeDef, typeDefValue) || isTotalQtyDiscountRate(typeDef, typeDefValue);
    }

    /**
     * A price discount on the shop's total (TotalPrice): its products are shown by category.
     */
    public static boolean isShopPromotion(String typeDef, String typeDefValue) {
        // Matches only V1 TotalPrice; TotalPriceV2 pairs and the free gift return false here.
        return isTotalPriceDiscountPrice(typeDef, typeDefValue) || isTotalPriceDiscountRate(typeDef, typeDefValue);
    }

    /**
     * A fixed price for a quantity of its target sale pages (ReachQty).
     */
    public static boolean isTargetSalePagePromotion(String typeDef, String typeDefValue) {
        return isReachQtyFixedPrice(typeDef, typeDefValue);
    }
}

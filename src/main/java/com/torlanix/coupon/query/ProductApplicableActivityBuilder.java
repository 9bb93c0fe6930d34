/*
 * Builds the lists of coupons, gifts and promotions shown as applicable to a product.
 * collectActivePromotions filters home e-coupons and promotions by the current time and by
 * promotion type into lists the caller supplies, and styleTagView colours a tag view.
 * getApplicableActivities turns a sale page's gifts, e-coupons and grouped promotions into one
 * ordered list of detail models, keeping the filtered e-coupons in a field on the instance.
 */
package com.torlanix.coupon.query;

import androidx.annotation.NonNull;

import com.torlanix.TorlaNixApp;
import com.torlanix.R;
import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.base.utils.ListUtils;
import com.torlanix.base.utils.date.DateUtils;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.salepage.SalePageGift;
import com.torlanix.data.model.salepagev2info.SalePageWrapper;
import com.torlanix.data.model.shopapp.home.ECoupon;
import com.torlanix.data.model.shopapp.home.Promotion;
import com.torlanix.product.firstscreen.model.ProductApplicableActivityDetailModel;
import com.torlanix.ui.PromotionTagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductApplicableActivityBuilder {
    /**
     * Overwritten by each getApplicableActivities call with the filtered e-coupons of that sale
     * page.
     */
    private ArrayList<ECouponDetail> eCouponDetails;

    /**
     * 收集有效的優惠券 促銷活動
     */
    public static boolean collectActivePromotions(ArrayList<ECoupon> activeCoupons, ArrayList<Promotion> activePromotions, List<ECoupon> eCoupons, List<Promotion> activities) {
        //優惠券
        for (ECoupon mCoupon : eCoupons) {
            // Keeps each coupon whose start–end window contains now. eCoupons must be non-null,
            // the output lists are appended to and not cleared, and activities may be null.
            if (DateUtils.isNowBetween(mCoupon.getStartDateTime().getTimeLong(), mCoupon.getEndDateTime().getTimeLong())) {
                activeCoupons.add(mCoupon);
            }
        }

        //促銷活動
        Map<String, ArrayList<Promotion>> normalPromotionsMap = new HashMap<>();
        ArrayList<Promotion> normalPromotions = new ArrayList<>();

        // A null activities list simply adds no promotions.
        if (activities != null) {
            for (Promotion activityTemp : activities) {
                if (DateUtils.isNowBetween(activityTemp.getStartDateTime().getTimeLong(), activityTemp.getEndDateTime().getTimeLong())) {
                    // A promotion-engine entry is kept whatever its type; any other entry is kept
                    // only if one of the five type checks matches, so other types in the window
                    // are dropped.
                    if (activityTemp.getIsPromotionEngine()) {
                        normalPromotions.add(activityTemp);
                    } else if (PromotionTypeHelper.isCrmMemberTierDiscountRate(activityTemp.getPromotionConditionType(), activityTemp.getPromotionConditionDiscountType())) {
                        normalPromotions.add(activityTemp);
                    } else if (PromotionTypeHelper.isTotalPricePromotion(activityTemp.getPromotionConditionType(), activityTemp.getPromotionConditionDiscountType())) {
                        normalPromotions.add(activityTemp);
                    } else if (PromotionTypeHelper.isTotalQtyPromotion(activityTemp.getPromotionConditionType(), activityTemp.getPromotionConditionDiscountType())) {
                        normalPromotions.add(activityTemp);
                    } else if (PromotionTypeHelper.isTotalPriceFreeGift(activityTemp.getPromotionConditionType(), activityTemp.getPromotionConditionDiscountType())) {
                        normalPromotions.add(activityTemp);
                    } else if (PromotionTypeHelper.isReachQtyFixedPrice(activityTemp.getPromotionConditionType(), activityTemp.getPromotionConditionDiscountType())) {
                        normalPromotions.add(activityTemp);
                    }
                }
            }
        }
        // The kept promotions pass through a one-key map and are then appended to activePromotions
        // in the same order.
        normalPromotionsMap.put("NormalPromotion", normalPromotions);

        ArrayList<Promotion> promotions = normalPromotionsMap.get("NormalPromotion");
        for (Promotion promotion : promotions) {
            activePromotions.add(promotion);
        }

        // True when either output list has any entry, including entries the caller added before
        // the call.
        return !(activeCoupons.isEmpty() && activePromotions.isEmpty());
    }

    public static void styleTagView(PromotionTagView tagView, String tagText) {
        // Uses the sidebar promotion tag colours for the tag, its text and the title, and the
        // section header colour for the background.
        tagView.setTagColors(StyleColors.getAsidebarPromotionTagBackgroundColor(), StyleColors.getToBeConfirmedHColor());
        tagView.setTagText(tagText);
        tagView.setTagTextColor(StyleColors.getAsidebarPromotionTagFontColor());
        tagView.setTitleTextColor(StyleColors.getAsidebarPromotionTagBackgroundColor());
        tagView.setBackgroundColor(StyleColors.getSectionHeaderBackgroundColor());
    }

    @NonNull
    public final ArrayList<ProductApplicableActivityDetailModel> getApplicableActivities(SalePageWrapper salePageWrapper) {


        eCouponDetails = new ArrayList<>();
        ArrayList<ECouponDetail> eCouponDetailsForUi = new ArrayList<>();
        // Only the first e-coupon group is used; with no groups or a null ECouponList, the
        // e-coupon part stays empty.
        if (salePageWrapper.getECoupons() != null && salePageWrapper.getECoupons().size() > 0) {

            List<ECouponDetail> eCoupons = salePageWrapper.getECoupons().get(0).ECouponList;
            if (eCoupons != null) {
                eCouponDetailsForUi.addAll(eCoupons);
                // Keeps only the types that ECouponUtils.isPromotionType accepts, so each TypeDef
                // must be non-null.
                eCouponDetailsForUi = ListUtils.filter(eCouponDetailsForUi, new ListUtils.Predicate<ECouponDetail>() {
                    @Override
                    public boolean test(ECouponDetail data) {
                        return ECouponUtils.isPromotionType(data.TypeDef);
                    }
                });
            } else {
                eCouponDetailsForUi = new ArrayList<>();
            }
        }
        eCouponDetails = eCouponDetailsForUi;

        // The "NormalPromotion" group may be absent, which the null check further down handles.
        Map<String, ArrayList<com.torlanix.data.model.salepagev2info.Promotion>> salePageWrapperPromotions = PromotionTypeHelper.groupNormalPromotions(salePageWrapper.getPromotions());
        ArrayList<com.torlanix.data.model.salepagev2info.Promotion> normalPromotions = salePageWrapperPromotions.get("NormalPromotion");

        // Order of the result: gifts first, then in-window e-coupons, then normal promotions.
        ArrayList<ProductApplicableActivityDetailModel> applicableActivities = new ArrayList<>();


        // gift
        for (SalePageGift salePageGift : salePageWrapper.getGifts()) {
            // Each gift is added without filtering; getGifts must return a non-null list.
            applicableActivities.add(new ProductApplicableActivityDetailModel(salePageGift));
        }
        // ecoupon
        if (eCouponDetails != null && eCouponDetails.size() > 0) {
            for (int i = 0, size = eCouponDetails.size(); i < size; i++) {
                ECouponDetail eCouponDetail = eCouponDetails.get(i);
                // E-coupons outside their window are left out; for them only a text with their Id
                // and Name is built.
                if (DateUtils.isNowBetween(eCouponDetail.StartDateTime.getTimeLong(), eCouponDetail.EndDateTime.getTimeLong())) {
                    applicableActivities.add(
                        new ProductApplicableActivityDetailModel(eCouponDetails.get(i), TorlaNixApp.application.getString(R.string.custom_view_tag_ecoupon))
                    );
                } else {
                    StringBuilder sb = new StringBuilder("Skip promotion: ");
                    sb.append(eCouponDetail.Id)
                        .append(", ").append(eCouponDetail.Name);
                }

            }
        }
        //promotion
        if (normalPromotions != null && normalPromotions.size() > 0) {
            for (com.torlanix.data.model.salepagev2info.Promotion promotion : normalPromotions) {
                // Each promotion is labelled with its own sale page label, while every e-coupon
                // uses the shared e-coupon tag string.
                applicableActivities.add(
                    new ProductApplicableActivityDetailModel(promotion, promotion.getSalePagePromotionLabel())
                );
            }
        }
        return applicableActivities;
    }

}

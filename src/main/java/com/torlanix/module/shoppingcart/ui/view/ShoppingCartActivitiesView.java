/*
 * Builds a vertical list of promotion rows for a cart entry. setupActivities clears old rows and
 * splits the source list into condition-matched and unmatched promotions. Each group goes through
 * addActivities, so matched rows come first and each group keeps its input order. addActivities
 * skips total-price free gifts, keeps promotion-engine entries, and keeps only four recognized
 * condition/discount kinds. One ShoppingCartActivityItemView is then created per kept promotion
 * and bound with the shipping flag and the listener.
 */
package com.torlanix.module.shoppingcart.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.torlanix.base.activity.PromotionTypeHelper;
import com.torlanix.data.model.shoppingcart.v4.SalePagePromotionList;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartActivitiesView extends LinearLayout {

    /**
     * Replaced on every setupActivities call before addActivities fills it, so addActivities must
     * not run before that assignment.
     */
    private ArrayList<SalePagePromotionList> activities;

    public ShoppingCartActivitiesView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public ShoppingCartActivitiesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    public ShoppingCartActivitiesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public ShoppingCartActivitiesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(LinearLayout.VERTICAL);
    }

    public final void setupActivities(boolean isCheckShipping,List<SalePagePromotionList> sourceList, CheckSalePageAdapter2.SalePageListener listener) {
        // Clearing first makes a repeated call replace the rows instead of appending a second set.
        removeAllViews();

        ArrayList<SalePagePromotionList> matchedPromotion = new ArrayList<>();
        ArrayList<SalePagePromotionList> nonMatchedPromotion = new ArrayList<>();
        activities = new ArrayList<>();

        for (SalePagePromotionList promotion : sourceList) {
            if (promotion.getIsConditionMatched()) {
                matchedPromotion.add(promotion);
            } else {
                nonMatchedPromotion.add(promotion);
            }
        }

        // Ordering step: for input [A unmatched, B matched, C unmatched], all kept, the rows read
        // B, A, C.
        addActivities(matchedPromotion);
        addActivities(nonMatchedPromotion);

        for (SalePagePromotionList activity : activities) {
            ShoppingCartActivityItemView activityItem = new ShoppingCartActivityItemView(getContext());
            activityItem.bindData(isCheckShipping,activity, listener);
            addView(activityItem);
        }
    }

    private void addActivities(ArrayList<SalePagePromotionList> sourceList) {
        for (SalePagePromotionList promotion : sourceList) {
            String conditionTypeDef = promotion.getPromotionConditionTypeDef();
            String discountTypeDef = promotion.getPromotionConditionDiscountTypeDef();

            // Checked before the engine test, so a total-price free gift is dropped even when it
            // is also a promotion-engine entry.
            if (PromotionTypeHelper.isTotalPriceFreeGift(conditionTypeDef, discountTypeDef)) {
                continue;
            }

            if (promotion.isPromotionEngine()) {
                activities.add(promotion);
                continue;
            }

            // A promotion matching none of these four kinds gets no row.
            if (PromotionTypeHelper.isReachQtyFixedPrice(promotion.getPromotionConditionTypeDef(), promotion.getPromotionConditionDiscountTypeDef())
                    || PromotionTypeHelper.isTotalPricePromotion(conditionTypeDef, discountTypeDef)
                    || PromotionTypeHelper.isTotalQtyPromotion(conditionTypeDef, discountTypeDef)
                    || PromotionTypeHelper.isCrmMemberTierDiscountRate(conditionTypeDef, discountTypeDef)) {
                activities.add(promotion);
            }
        }
    }
}

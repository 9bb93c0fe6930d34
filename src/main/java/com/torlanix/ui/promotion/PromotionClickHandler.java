/*
 * Defines the actions a home-screen promotion item can trigger, with one implementation for
 * promotions and one for e-coupons. Both pass the primary and secondary actions straight to the
 * HomeCallback they were built with. On a click, each logs the layout template and a result-way
 * event ranked by position, then opens the matching screen through Navigator, so the analytics
 * calls always run before navigation.
 */
package com.torlanix.ui.promotion;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.R;
import com.torlanix.analytics.AnalyticsTracker;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.data.model.shopapp.home.ECoupon;
import com.torlanix.ui.HomeCallback;

public interface PromotionClickHandler {

    void onPromotionClick();

    void onPrimaryAction();

    void onSecondaryAction();

    final class PromotionItemClickHandler implements PromotionClickHandler {

        private FragmentActivity activity;
        private HomeCallback callback;
        /**
         * Chooses both the analytics label suffix and which Navigator screen onPromotionClick
         * opens.
         */
        private boolean isEngine;
        /**
         * for analytics
         */
        private int position;
        private int promotionId;

        public PromotionItemClickHandler(HomeCallback callback, FragmentActivity activity, int promotionId, boolean isEngine, int position) {
            this.promotionId = promotionId;
            this.activity = activity;
            this.callback = callback;
            this.isEngine = isEngine;
            this.position = position;
        }

        @Override
        public void onPrimaryAction() {
            callback.handlePrimaryAction();
        }

        @Override
        public void onSecondaryAction() {
            callback.handleSecondaryAction();
        }

        @Override
        public void onPromotionClick() {
            AnalyticsTracker.logLayoutTemplate(activity.getString(R.string.ga_label_promotion_flipper));

            if (isEngine) {
                // position is zero-based while the logged rank is one-based: position 0 with
                // promotionId 42 logs rank 1 and a label of "(42)" followed by the engine suffix
                // string.
                AnalyticsTracker.logResultWay(activity.getString(R.string.fa_home)
                        , activity.getString(R.string.fa_promotion_module)
                        , position + 1
                        , "(" + promotionId + ")" + activity.getString(R.string.fa_promotion_engine));

                Navigator.openNewPromotion(activity, promotionId, false);
            } else {
                AnalyticsTracker.logResultWay(activity.getString(R.string.fa_home)
                        , activity.getString(R.string.fa_promotion_module)
                        , position + 1
                        , "(" + promotionId + ")" + activity.getString(R.string.fa_promotion));

                Navigator.openPromotion(activity, promotionId, false);
            }

        }
    }

    final class ECouponClickHandler implements PromotionClickHandler {

        private FragmentActivity activity;
        private ECoupon eCoupon;
        private HomeCallback callback;
        private int position;

        public ECouponClickHandler(HomeCallback callback, FragmentActivity activity, ECoupon eCoupon, int position) {
            this.activity = activity;
            this.eCoupon = eCoupon;
            this.callback = callback;
            this.position = position;
        }


        @Override
        public void onPrimaryAction() {
            callback.handlePrimaryAction();
        }

        @Override
        public void onSecondaryAction() {
            callback.handleSecondaryAction();
        }

        @Override
        public void onPromotionClick() {
            AnalyticsTracker.logLayoutTemplate(activity.getString(R.string.ga_label_promotion_flipper));
            // Unlike the promotion handler there is no branch here, so every click logs with the
            // e-coupon label suffix.
            AnalyticsTracker.logResultWay(activity.getString(R.string.fa_home)
                    , activity.getString(R.string.fa_promotion_module)
                    , position + 1
                    , "(" + eCoupon.getECouponId() + ")" + activity.getString(R.string.fa_e_coupon));

            // The coupon id from the model is both logged and passed to Navigator, together with
            // 0L and the "arg_from_other" tag as fixed arguments.
            Navigator.openCouponDetail(activity, eCoupon.getECouponId(), 0L, "arg_from_other");
        }
    }


}

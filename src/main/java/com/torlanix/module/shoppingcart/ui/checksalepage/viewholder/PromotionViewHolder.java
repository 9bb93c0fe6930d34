/*
 * Binds one promotion row of the checkout list from the wrapper's promotion. Rows whose condition
 * is met show the discount title in a color chosen by target and promotion type, plus the arrow,
 * and show the exclusion group when e-coupons cannot be combined. Other rows show either a reason
 * link that opens a dialog, for an incompatible calculate type, or the detail and discount
 * description. Each branch sets the visibility of all six toggled views, since a recycled holder
 * may carry the other branch's state. A tap on the row forwards the promotion id, type name and
 * match flag to the presenter.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.R;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.data.model.shoppingcart.v4.PayShippingTargetTypeDef;
import com.torlanix.data.model.shoppingcart.v4.PromotionTypeDef;
import com.torlanix.module.shoppingcart.ui.checksalepage.AbsPromotionListWrapper;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2;
import com.torlanix.shipping.ShippingCompatibility;

public final class PromotionViewHolder extends CheckSalePageAdapter.ItemViewHolder<AbsPromotionListWrapper> {
    private CheckSalePageAdapter2.SalePageListener presenter;
    private TextView typeTag;
    private TextView conditionTitle;
    private TextView titleView;
    private TextView discountTitle;
    private TextView discountDescription;
    private TextView detailView;
    private ImageView arrowView;
    private Group excludeCouponGroup;
    private TextView reasonView;

    public PromotionViewHolder(View itemView, CheckSalePageAdapter2.SalePageListener presenter) {
        super(itemView);
        this.presenter = presenter;

        typeTag = (TextView) itemView.findViewById(R.id.promotion_type_tag);
        conditionTitle = (TextView) itemView.findViewById(R.id.promotion_condition_title);
        titleView = (TextView) itemView.findViewById(R.id.promotion_title);
        discountTitle = (TextView) itemView.findViewById(R.id.promotion_discount_title);
        discountDescription = (TextView) itemView.findViewById(R.id.tv_promotion_discount_description);
        detailView = (TextView) itemView.findViewById(R.id.tv_promotion_detail);
        arrowView = (ImageView) itemView.findViewById(R.id.iv_promotion_arrow);
        excludeCouponGroup = (Group) itemView.findViewById(R.id.promotion_exclude_coupon_title_group);
        reasonView = (TextView) itemView.findViewById(R.id.tv_promotion_view_reason);
    }

    @Override
    public void bind(final AbsPromotionListWrapper data) {
        super.bind(data);
        typeTag.setText(data.promotion.getPromotionTypeTitle());
        // Condition and title pass through PriceFormatHelper.formatText, while the type tag is set
        // as returned.
        conditionTitle.setText(PriceFormatHelper.formatText(data.promotion.getPromotionConditionTitle()));
        titleView.setText(PriceFormatHelper.formatText(data.promotion.getTitle()));
        if (data.promotion.isPromotionMatchCondition()) {
            discountTitle.setVisibility(View.VISIBLE);
            detailView.setVisibility(View.GONE);
            discountDescription.setVisibility(View.GONE);
            arrowView.setVisibility(View.VISIBLE);
            reasonView.setVisibility(View.GONE);
            discountTitle.setText(PriceFormatHelper.formatText(data.promotion.getPromotionDiscountTitle()));
            final String payShippingTargetTypeDef = data.promotion.getPayShippingTargetTypeDef();
            /**
             * 支付方式、送貨方式優惠促銷
             */
            boolean isPromotionOnUsedShippingType = (PayShippingTargetTypeDef.PayType.name().equals(payShippingTargetTypeDef) ||
                    PayShippingTargetTypeDef.ShippingType.name().equals(payShippingTargetTypeDef));

            boolean notEnoughForTotalPriceFreeGift = PromotionTypeDef.TotalPriceFreeGift.name().equals(data.getPromotionType().name());

            // The color is red only when both hold, for example a PayType promotion whose wrapper
            // type is TotalPriceFreeGift. A ShippingType promotion of any other type, or a
            // TotalPriceFreeGift with a null target, gets cms_color_black_20.
            if (isPromotionOnUsedShippingType && notEnoughForTotalPriceFreeGift) {
                discountTitle.setTextColor(itemView.getResources().getColor(R.color.cms_color_regularRed));
            } else {
                discountTitle.setTextColor(itemView.getResources().getColor(R.color.cms_color_black_20));
            }

            // A false getCanUseECoupon reveals the exclusion group; the unmatched branch always
            // hides it.
            if (!data.promotion.getCanUseECoupon()) {
                excludeCouponGroup.setVisibility(View.VISIBLE);
            } else {
                excludeCouponGroup.setVisibility(View.GONE);
            }
        } else {
            discountTitle.setVisibility(View.GONE);
            arrowView.setVisibility(View.INVISIBLE);
            // Case-insensitive match on the Incompatible constant's string form; only then is the
            // reason view shown, with a click that opens the mutually exclusive dialog.
            if (ShippingCompatibility.Incompatible.toString().equalsIgnoreCase(data.promotion.getCalculateTypeDef())) {
                reasonView.setOnClickListener(this::showMutuallyExclusiveDialog);
                detailView.setVisibility(View.GONE);
                reasonView.setVisibility(View.VISIBLE);
                discountDescription.setVisibility(View.GONE);
            } else {
                // Any other calculate type, including null, shows the detail view and uses the
                // discount title as description text.
                detailView.setVisibility(View.VISIBLE);
                reasonView.setVisibility(View.GONE);
                discountDescription.setVisibility(View.VISIBLE);
                discountDescription.setText(PriceFormatHelper.formatText(data.promotion.getPromotionDiscountTitle()));
            }
            excludeCouponGroup.setVisibility(View.GONE);
        }

        // Set for matched and unmatched rows alike, and the match flag is passed along so the
        // presenter sees which kind was tapped.
        itemView.setOnClickListener(v -> {
            onPromotionClick(data, v);
        });
    }

    /**
     * The button callback only dismisses the dialog; nothing is reported to the presenter.
     */
    private void showMutuallyExclusiveDialog(View view) {
        DialogUtils.showAlertDialog(itemView.getContext(), itemView.getContext().getString(R.string.promotion_mutually_exclusive_dialog_title),
                itemView.getContext().getString(R.string.promotion_mutually_exclusive_dialog_message), (dialog, which) -> {
                    dismissDialog(dialog, which);
                });
    }

    /**
     * The which argument is ignored, so the dialog closes the same way whatever button value
     * arrives.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The clicked view is unused; the id, name and match flag are read from the wrapper captured
     * at bind time.
     */
    private void onPromotionClick(AbsPromotionListWrapper absPromotionListWrapper, View view) {
        presenter.onItemActionConfirmed(absPromotionListWrapper.promotion.getPromotionId(),
                absPromotionListWrapper.getPromotionType().name(),
                absPromotionListWrapper.promotion.isPromotionMatchCondition());
    }
}

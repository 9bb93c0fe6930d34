/*
 * Binds the check-sale page's order summary row from the ShoppingCartData held by a
 * LoyaltyPointItem. It shows the total price, one discount line each for member tier, promotion,
 * e-coupon and loyalty points, the number of sale pages, the member card name and the payment
 * total. Each discount line goes through showDiscount when its condition holds and is otherwise
 * hidden with GONE. The constructor also sets up the currency note, whose tap opens an explanatory
 * dialog, and colours the payment total once.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.modules.session.CartItem;
import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.base.views.dialog.DialogUtils;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.module.shoppingcart.R;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.LoyaltyPointItem;

import java.math.BigDecimal;

public final class SummaryViewHolder extends CheckSalePageAdapter.ItemViewHolder {

    private TextView totalPriceText;
    private TextView discountText;
    private TextView ecouponText;
    private TextView salePageCountText;
    private TextView totalPaymentText;
    private TextView memberLevelText;
    private TextView memberLevelNameText;
    private TextView memberDiscountText;
    private TextView loyaltyPointText;
    private RelativeLayout discountLayout;
    private RelativeLayout ecouponLayout;
    private RelativeLayout loyaltyPointLayout;
    private RelativeLayout memberDiscountLayout;
    private TextView currencyDescText;

    public SummaryViewHolder(View itemView) {
        super(itemView);

        totalPriceText = itemView.findViewById(R.id.sale_item_totalprice);
        discountText = itemView.findViewById(R.id.discount_summary);
        ecouponText = itemView.findViewById(R.id.ecoupon_summary);
        salePageCountText = itemView.findViewById(R.id.summary_salepage_count);
        totalPaymentText = itemView.findViewById(R.id.summary_totalpayment);
        memberLevelText = itemView.findViewById(R.id.member_level);
        memberLevelNameText = itemView.findViewById(R.id.member_level_name);
        memberDiscountText = itemView.findViewById(R.id.member_discount_summary);
        loyaltyPointText = itemView.findViewById(R.id.loyalty_point_summary);
        discountLayout = itemView.findViewById(R.id.discount_layout);
        ecouponLayout = itemView.findViewById(R.id.ecoupon_layout);
        loyaltyPointLayout = itemView.findViewById(R.id.loyalty_point_layout);
        memberDiscountLayout = itemView.findViewById(R.id.member_discount_layout);
        currencyDescText = itemView
                .findViewById(R.id.check_salepage_summary_currency_desc);
        // The note text and its detail dialog both insert CurrencyUtils.getCurrency() into their
        // strings.
        currencyDescText.setText(itemView.getContext().getString(
                R.string.shopping_cart_pay_use_ntd,
                CurrencyUtils.getCurrency()));
        currencyDescText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showAlertDialog(itemView.getContext(),
                        itemView.getContext().getString(R.string.shopping_cart_pay_use_ntd_detail,
                                CurrencyUtils.getCurrency()), (DialogInterface.OnClickListener) null);
            }
        });

        // The payment colour is set once here rather than on each bind; CmsColorHelper receives
        // the regular red as its fallback colour.
        CmsColorHelper cmsColorHelper = CmsColorHelper.getInstance();
        int defaultColor = itemView.getResources().getColor(R.color.cms_color_regularRed);
        totalPaymentText.setTextColor(
                cmsColorHelper.getMoneyColor(defaultColor));
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    public void bind(CartItem data) {
        LoyaltyPointItem item = (LoyaltyPointItem) data;
        super.bind(item);
        ShoppingCartData shoppingCartData = item.shoppingCartData;

        PriceFormatter totalPriceFormatter = PriceFormatHelper
                .getInstance()
                .createFormatter(item.shoppingCartData.getTotalPrice());
        totalPriceFormatter.showSymbol = true;
        totalPriceText.setText(totalPriceFormatter.toString());

        BigDecimal memberDiscount = item.shoppingCartData
                .getMemberTierPromotionDiscount();
        // Discounts arrive as negative amounts, so only a value below zero shows the line; zero or
        // a positive value hides it.
        if (memberDiscount.compareTo(BigDecimal.ZERO) < 0) {
            showDiscount(memberDiscountLayout, memberDiscountText, memberDiscount);
            // The label beside the member discount is always the fixed membership-discount string.
            memberLevelNameText.setText(itemView.getContext().getString(
                    R.string.shopping_cart_summary_membership_discount));
        } else {
            memberDiscountLayout.setVisibility(View.GONE);
        }

        // A null promotion discount counts as zero and so hides the line.
        BigDecimal promoDiscount = item.shoppingCartData
                .getNormalPromotionDiscount() != null ? item.shoppingCartData
                .getNormalPromotionDiscount() : BigDecimal.ZERO;

        if (promoDiscount.compareTo(BigDecimal.ZERO) < 0) {
            showDiscount(discountLayout, discountText, promoDiscount);
        } else {
            discountLayout.setVisibility(View.GONE);
        }

        BigDecimal ecouponDiscount = item.shoppingCartData.getECouponDiscount();
        // hasEcouponCoupon already requires hasEcouponCode, so the line appears only when there is
        // an active code or at least one coupon detail and the selected slave id is non-zero.
        // Example: an active code with slave id 0 hides the line.
        boolean hasEcouponCode = item.shoppingCartData
                .getHasActiveEcouponCode() || item.shoppingCartData
                .getECouponCouponDetailList().size() > 0;
        boolean hasEcouponCoupon = hasEcouponCode && item.shoppingCartData
                .getSelectedECouponSlaveId() != 0;
        if (!hasEcouponCode || !hasEcouponCoupon) {
            ecouponLayout.setVisibility(View.GONE);
        } else {
            showDiscount(ecouponLayout, ecouponText, ecouponDiscount);
        }

        // Points count as used when either the item flags it or the cart's loyalty point data
        // reports points pay.
        boolean isPointUsing = item.isLoyaltyPointUsing()
                || (item.shoppingCartData.getLoyaltyPoint() != null && item.shoppingCartData
                .getLoyaltyPoint().isUsingPointsPay());

        if (!isPointUsing) {
            loyaltyPointLayout.setVisibility(View.GONE);
        } else {
            BigDecimal mLoyaltyPointDiscountPrice = item.shoppingCartData
                    .getLoyaltyPoint() != null ? item.shoppingCartData
                    .getLoyaltyPoint().getDiscountPrice() : BigDecimal.ZERO;

            // Starts from the points-pay total discount, or zero when the loyalty point or its
            // points pay is missing. The loyalty discount price is added when the item flags point
            // use. Example: 30 from points pay plus a discount price of 20 gives 50, which is
            // passed to showDiscount.
            BigDecimal orlDiscount = item.shoppingCartData.getLoyaltyPoint() != null && item.shoppingCartData.getLoyaltyPoint().getTotalPointsPay() != null ? item.shoppingCartData.getLoyaltyPoint().getTotalPointsPay().getTotalDiscount() : BigDecimal.ZERO;
            if (item.isLoyaltyPointUsing()) {
                orlDiscount = orlDiscount.add(mLoyaltyPointDiscountPrice);
            }

            showDiscount(loyaltyPointLayout, loyaltyPointText, orlDiscount);
        }

        int salepageCount = shoppingCartData.getSalePageCount();
        // INVISIBLE rather than GONE keeps the count's space in the layout when there are no sale
        // pages.
        if (salepageCount == 0) {
            salePageCountText.setVisibility(View.INVISIBLE);
        } else {
            salePageCountText.setVisibility(View.VISIBLE);
            salePageCountText.setText(itemView.getContext().getString(
                    R.string.shoppingcart_shipping_qty_product, String.valueOf(salepageCount)));
        }

        // The card name is shown only when the cart has a CRM shop contract, and getCrmMemberTier
        // must then return a tier.
        if (item.shoppingCartData.hasCrmShopContract()) {
            memberLevelText.setVisibility(View.VISIBLE);
            memberLevelText.setText(
                    item.shoppingCartData.getCrmMemberTier().getCrmShopMemberCardName());
        } else {
            memberLevelText.setVisibility(View.GONE);
        }

        // The payment total shows getSubTotalPayment formatted with its currency symbol.
        PriceFormatter totalPaymentFormatter = PriceFormatHelper
                .getInstance()
                .createFormatter(shoppingCartData.getSubTotalPayment());
        totalPaymentFormatter.showSymbol = true;
        totalPaymentText.setText(totalPaymentFormatter.toString());

        // Hidden for a Taiwan shop. bind never sets it back to visible, so other shops keep the
        // state the constructor left.
        if (AppConfig.INSTANCE.isTaiwanShop()) {
            currencyDescText.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the layout visible and writes the amount through a formatter switched by asNegative
     * that shows the currency symbol; every discount line in bind goes through here.
     */
    private static void showDiscount(RelativeLayout layout,
                                     TextView text, BigDecimal discount) {
        layout.setVisibility(View.VISIBLE);
        PriceFormatter formatter = PriceFormatHelper
                .getInstance()
                .createFormatter(discount)
                .asNegative();
        formatter.showSymbol = true;
        text.setText(formatter.toString());
    }
}

/*
 * Renders the e-coupon row of the checkout list, choosing its texts, colors, visibility and
 * enabled state from the item's parent state and its coupon. bind first restores the default look
 * of both text views and the root layout. The switch on data.parent then changes only what each
 * state differs in. Finally bind attaches a click handler that asks the SalePageListener to
 * refresh. data.coupon and data.discount are read only in the TICKET state; every other state uses
 * fixed string resources.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.viewholder;

import com.torlanix.R;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter;
import com.torlanix.module.shoppingcart.ui.checksalepage.CheckSalePageAdapter2;

import java.math.BigDecimal;

public final class EcouponViewHolder extends CheckSalePageAdapter.ItemViewHolder<EcouponDiscountItem> {
    /**
     * Supplied by the adapter; onRefresh is the only call this holder makes on it.
     */
    CheckSalePageAdapter2.SalePageListener presenter;
    private TextView discountView;
    private TextView useTitle;
    private RelativeLayout rootLayout;

    public EcouponViewHolder(View itemView,
                             CheckSalePageAdapter2.SalePageListener presenter) {
        super(itemView);
        this.presenter = presenter;

        useTitle = (TextView) itemView.findViewById(R.id.ecoupon_use_title);
        discountView = (TextView) itemView.findViewById(R.id.ecoupon_discount_title);
        rootLayout = (RelativeLayout) itemView.findViewById(R.id.ecoupon_root_layout);
    }

    @Override
    public void bind(EcouponDiscountItem data) {
        super.bind(data);

        // Defaults are reset on every bind because a recycled holder may still carry the INVISIBLE
        // title, black text or disabled layout left by a DISABLE or CANNOT_USE_NOW state.
        useTitle.setTextColor(itemView.getContext().getResources().getColor(R.color.cms_color_regularBlue));
        useTitle.setVisibility(View.VISIBLE);
        discountView.setTextColor(Color.parseColor("#9b9b9b"));
        discountView.setVisibility(View.VISIBLE);
        rootLayout.setEnabled(true);
        switch (data.parent) {
            case TICKET:
                String title;
                // A percentage coupon shows its percent; any other coupon, including one whose
                // DiscountTypeDef is null, shows its fixed DiscountPrice with the currency symbol.
                if (data.coupon.DiscountTypeDef != null && ECouponUtils.isByPercent(data.coupon.DiscountTypeDef)) {
                    title = itemView.getContext().getString(R.string.shoppingcart_use_ecoupon_percent,
                            ECouponUtils.formatDiscountPercent(itemView.getContext(), data.coupon.DiscountPercent));
                } else {
                    PriceFormatter priceFormatter = PriceFormatHelper.getInstance().createFormatter(data.coupon.DiscountPrice);
                    priceFormatter.showSymbol = true;
                    title = itemView.getContext().getString(R.string.shoppingcart_use_ecoupon,
                            priceFormatter.toString());
                }
                useTitle.setText(title);

                // The applied discount goes through asPositive before formatting, and the whole
                // formatted sentence is then spanned black so it stands apart from the default
                // color set above.
                PriceFormatter discountFormatter = PriceFormatHelper.getInstance().createFormatter(data.discount).asPositive();
                discountFormatter.showSymbol = true;
                String discountRaw = String.format(itemView.getContext().getString(R.string.shoppingcart_ecoupon_discount),
                        discountFormatter.toString());
                SpannableString spannableDiscount = new SpannableString(discountRaw);
                spannableDiscount.setSpan(
                        new ForegroundColorSpan(
                                ContextCompat.getColor(
                                        itemView.getContext(),
                                        R.color.cms_color_black)),
                        0,
                        discountRaw.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

                discountView.setVisibility(View.VISIBLE);

                // compareTo is used rather than equals, so a limit such as 0.00 counts as zero and
                // no cap prefix is shown. A nonzero limit is prepended as plain text, which keeps
                // the default color, ahead of the black discount span.
                if (data.coupon.getECouponMaxDiscountLimit().compareTo(BigDecimal.ZERO) != 0) {
                    String discountMaxLimitText = itemView.getContext().getString(R.string.shoppingcart_ecoupon_discount_max_limit_percent);
                    String discountMaxLimitRaw = String.format(discountMaxLimitText,
                            ECouponUtils.formatMaxDiscount(itemView.getContext(), data.coupon));
                    discountView.setText(TextUtils.concat(discountMaxLimitRaw, spannableDiscount));
                } else {
                    discountView.setText(spannableDiscount);
                }

                break;
            // CODE and NONE only swap the title text and hide the discount line; the layout stays
            // enabled and clickable.
            case CODE:
                discountView.setVisibility(View.GONE);
                useTitle.setText(itemView.getContext().getString(R.string.shoppingcart_code_ecoupon));
                break;
            case NONE:
                discountView.setVisibility(View.GONE);
                useTitle.setText(itemView.getContext().getString(R.string.shoppingcart_not_use_ecoupon));
                break;
            // DISABLE keeps the title's space (INVISIBLE, not GONE) and disables the layout, so
            // the click handler set below does not fire.
            case DISABLE:
                discountView.setText(itemView.getContext().getString(R.string.shopping_cart_all_products_exclude_ecoupon));
                discountView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.cms_color_black));
                discountView.setVisibility(View.VISIBLE);
                useTitle.setVisibility(View.INVISIBLE);
                rootLayout.setEnabled(false);
                break;
            // Unlike CANNOT_USE_NOW_NO_CODE, this state keeps the code title visible and the
            // layout enabled, so the row can still be tapped.
            case CANNOT_USE_NOW:
                useTitle.setText(itemView.getContext().getString(R.string.shoppingcart_code_ecoupon));
                discountView.setVisibility(View.VISIBLE);
                discountView.setText(itemView.getContext().getString(R.string.shopping_cart_all_cannot_use_now));
                discountView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.cms_color_black));
                break;
            case CANNOT_USE_NOW_NO_CODE:
                discountView.setVisibility(View.VISIBLE);
                discountView.setText(itemView.getContext().getString(R.string.shopping_cart_all_cannot_use_now));
                discountView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.cms_color_black));
                useTitle.setVisibility(View.INVISIBLE);
                rootLayout.setEnabled(false);
                break;
        }

        // Set in every state, but a disabled root layout (DISABLE, CANNOT_USE_NOW_NO_CODE) does
        // not deliver the click.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcouponViewHolder.this.presenter.onRefresh();
            }
        });
    }
}

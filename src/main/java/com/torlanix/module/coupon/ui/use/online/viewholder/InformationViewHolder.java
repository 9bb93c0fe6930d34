/*
 * Fills an InformationItemView from a CouponItemSelectable that must also be a CouponState. The
 * panel's numbered titles are chosen to stay consecutive: range is first, rule is second, the
 * max-discount limit row is shown only when the limit is non-zero, and the partial-product row
 * takes the next number. The end-time row is either a live countdown driven by the view's
 * CountdownManager or a fixed formatted date; binding also removes the view from the manager when
 * no countdown is needed.
 */
package com.torlanix.module.coupon.ui.use.online.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlanix.base.utils.date.DateUtils;
import com.torlanix.base.utils.price.PriceFormatHelper;
import com.torlanix.base.utils.price.PriceFormatter;
import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponSummary;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.countdown.CountdownFormatter;
import com.torlanix.module.coupon.ui.use.online.state.CouponItemSelectable;
import com.torlanix.module.coupon.ui.use.online.state.CouponState;
import com.torlanix.module.coupon.ui.use.online.view.InformationItemView;

import java.math.BigDecimal;
import java.util.Date;

public final class InformationViewHolder extends BaseViewHolder<CouponItemSelectable> {
    private InformationItemView infoView;

    public InformationViewHolder(@NonNull View itemView) {
        super(itemView);
        this.infoView = (InformationItemView) itemView;
    }

    @Override
    public void bind(final @NonNull CouponItemSelectable items, final int position) {
        // The cast throws ClassCastException for any item that is not a CouponState.
        CouponState couponState = (CouponState) items;
        InformationItemView infoView = this.infoView;
        CouponSummary coupon = couponState.coupon;

        //<editor-fold desc="available range">
        infoView.useRangeText.setText(infoView.getResources().getString(R.string.content_with_title_one, CouponService.getOfflineOnlineTag(infoView.getContext(), coupon.isOffline, coupon.isOnline)));
        //</editor-fold>
        final String rule;
        // When the coupon has a rule, its price is formatted with the currency symbol into the
        // rule text; otherwise a fixed cost-and-use text is shown.
        if (coupon.hasRule) {
            PriceFormatter formatter = PriceFormatHelper.getInstance().createFormatter(coupon.price);
            formatter.showSymbol = true;
            rule = infoView.getResources().getString(R.string.coupon_list_item_rule, formatter.toString());
        } else {
            rule = infoView.getResources().getString(R.string.coupon_list_item_cost_and_use);
        }
        infoView.ruleText.setText(infoView.getResources().getString(R.string.content_with_title_two, rule));

        //<editor-fold desc="max discount limit">
        boolean isDiscountTypeOfDiscount = coupon.getECouponMaxDiscountLimit().compareTo(BigDecimal.ZERO) != 0;
        if (!isDiscountTypeOfDiscount) {
            infoView.limitText.setVisibility(View.GONE);
        } else {
            final String maxDiscountLimit = String.format(infoView.getContext().getString(R.string.coupon_online_use_info_max_discount), ECouponUtils.formatMaxDiscount(infoView.getContext(), coupon));
            infoView.limitText.setText(infoView.getResources().getString(R.string.content_with_title_three, maxDiscountLimit));
            infoView.limitText.setVisibility(View.VISIBLE);
        }
        //</editor-fold>

        //<editor-fold desc="partial product?">
        if (coupon.isPartialProduct) {
            infoView.productText.setVisibility(View.VISIBLE);
        } else {
            infoView.productText.setVisibility(View.GONE);
        }
        //</editor-fold>

        //<editor-fold desc="rule row number">
        int resTitle = isDiscountTypeOfDiscount ? R.string.content_with_title_four : R.string.content_with_title_three;
        infoView.productText.setText(
                infoView.getResources().getString(
                        resTitle,
                        infoView.getResources().getString(
                                R.string.coupon_online_use_part_of_product
                        )
                )
        );
        //</editor-fold>

        //<editor-fold desc="countdown and end time">
        infoView.endTime = coupon.endDate.getTimeLong();
        // A countdown needs both the DateUtils check on endTime with 1 day and an attached
        // manager; without a manager the end date is always shown.
        boolean needCountdown = DateUtils.isBeforeDaysFromNow(infoView.endTime, 1) && infoView.countdownManager != null;
        if (needCountdown) {
            // A recycled view may still be registered from an earlier bind, so the same weak
            // reference is removed before it is added again.
            infoView.countdownManager.unregister(infoView.weakSelf);
            infoView.countdownManager.register(infoView.weakSelf);
            // The text is written now so the row does not stay blank until the first tick arrives.
            String countdown = new CountdownFormatter().format(infoView.endTime, System.currentTimeMillis());
            String msg = infoView.getContext().getString(R.string.coupon_online_use_info_countdown, countdown);
            infoView.endTimeText.setText(msg);
        } else {
            if (infoView.countdownManager != null) {
                // A recycled view that was counting down for an earlier coupon is removed here;
                // otherwise its ticks would overwrite the date written below.
                infoView.countdownManager.unregister(infoView.weakSelf);
            }
            final String date = ECouponUtils.formatDate(infoView.getContext(), new Date(infoView.endTime));
            String msg = infoView.getContext().getString(R.string.coupon_online_use_info_end_time, date);
            infoView.endTimeText.setText(msg);
        }
        //</editor-fold>
    }
}

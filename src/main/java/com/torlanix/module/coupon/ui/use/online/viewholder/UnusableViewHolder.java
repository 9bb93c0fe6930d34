/*
 * Binds an OfflineCouponItem into an UnusableItemView, showing the discount value, the coupon code
 * and a fixed offline-only error string. No coupon, position or listener is stored, so nothing in
 * this binding reacts to taps.
 */
package com.torlanix.module.coupon.ui.use.online.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponSummary;
import com.torlanix.module.coupon.ui.use.online.state.CouponState;
import com.torlanix.module.coupon.ui.use.online.state.OfflineCouponItem;
import com.torlanix.module.coupon.ui.use.online.view.UnusableItemView;

public final class UnusableViewHolder extends BaseViewHolder<OfflineCouponItem> {
    private final UnusableItemView unusableView;

    public UnusableViewHolder(@NonNull View itemView) {
        super(itemView);
        this.unusableView = (UnusableItemView) itemView;
    }

    @Override
    public void bind(final @NonNull OfflineCouponItem items, final int position) {
        CouponState couponState = items;
        UnusableItemView unusableView = this.unusableView;
        CouponSummary coupon = couponState.coupon;

        unusableView.priceText.setText(ECouponUtils.formatDiscountValue(unusableView.getContext(), coupon));
        // The code is set as it is, with no empty check and no change to visibility.
        unusableView.nameText.setText(coupon.code);
        unusableView.errorText.setText(unusableView.getResources().getString(R.string.coupon_online_use_only_offline2));
    }
}

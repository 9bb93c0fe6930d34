/*
 * Binds an UnusableCouponItem into a NotUseItemView. It stores the coupon and position that the
 * view's click handler reports, and it mirrors the item's selected flag on the radio button.
 */
package com.torlanix.module.coupon.ui.use.online.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlanix.module.coupon.model.CouponSummary;
import com.torlanix.module.coupon.ui.use.online.state.CouponState;
import com.torlanix.module.coupon.ui.use.online.state.UnusableCouponItem;
import com.torlanix.module.coupon.ui.use.online.view.NotUseItemView;

public final class NotUseViewHolder extends BaseViewHolder<UnusableCouponItem> {
    private final NotUseItemView notUseItemView;

    public NotUseViewHolder(@NonNull View itemView) {
        super(itemView);
        this.notUseItemView = (NotUseItemView) itemView;
    }

    @Override
    public void bind(final @NonNull UnusableCouponItem items, final int position) {
        CouponState couponState = items;
        NotUseItemView notUseItemView = this.notUseItemView;
        CouponSummary coupon = couponState.coupon;
        boolean selected = couponState.selected;

        notUseItemView.coupon = coupon;
        // The position is captured at bind time, and a tap reports it as is until the next bind.
        notUseItemView.position = position;

        // The radio is drawn from the selected state, so it changes only when the adapter rebinds
        // this row.
        notUseItemView.radioButton.setSelected(selected);
    }
}

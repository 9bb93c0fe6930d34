/*
 * Binds a ReadyCouponState into a UsableItemView. It stores the coupon and position for the view's
 * two click handlers, marks the radio from the item's selected flag and writes the formatted
 * discount value. The code row is shown only when a non-empty code exists.
 */
package com.torlanix.module.coupon.ui.use.online.viewholder;

import android.view.View;

import androidx.annotation.NonNull;

import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.module.coupon.model.CouponSummary;
import com.torlanix.module.coupon.ui.use.online.state.CouponState;
import com.torlanix.module.coupon.ui.use.online.state.ReadyCouponState;
import com.torlanix.module.coupon.ui.use.online.view.UsableItemView;

public final class UsableViewHolder extends BaseViewHolder<ReadyCouponState> {
    private final UsableItemView usableView;

    public UsableViewHolder(@NonNull View itemView) {
        super(itemView);
        this.usableView = (UsableItemView) itemView;
    }

    @Override
    public void bind(final @NonNull ReadyCouponState items, final int position) {
        CouponState couponState = items;
        UsableItemView usableView = this.usableView;
        CouponSummary coupon = couponState.coupon;
        boolean selected = couponState.selected;

        // These are what the row and go-to-product handlers pass on, so they must be refreshed on
        // every rebind of a recycled view.
        usableView.coupon = coupon;
        usableView.position = position;

        usableView.radioButton.setSelected(selected);
        usableView.priceText.setText(ECouponUtils.formatDiscountValue(usableView.getContext(), coupon));
        // For example, a code of "A1B2" is shown, while null or "" hides the row so it takes no
        // space.
        if (coupon.code != null && !coupon.code.isEmpty()) {
            usableView.nameText.setVisibility(View.VISIBLE);
            usableView.nameText.setText(coupon.code);
        } else {
            usableView.nameText.setVisibility(View.GONE);
        }
    }
}

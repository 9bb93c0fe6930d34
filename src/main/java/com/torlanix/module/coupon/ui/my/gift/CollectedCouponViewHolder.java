/*
 * View holder whose item view is itself the coupon card, exposed through the CouponBinder
 * interface for binding.
 */
package com.torlanix.module.coupon.ui.my.gift;

import android.view.View;

import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder;
import com.torlanix.module.coupon.ui.view.CouponBinder;

public final class CollectedCouponViewHolder extends BaseViewHolder {

	public final CouponBinder couponView;

	public CollectedCouponViewHolder(View itemView) {
		super(itemView);
		// The cast throws ClassCastException unless the item view implements CouponBinder.
		this.couponView = (CouponBinder) itemView;
	}
}

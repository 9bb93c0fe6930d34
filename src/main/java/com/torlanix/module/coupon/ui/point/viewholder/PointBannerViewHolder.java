/*
 * Holds a row whose root view must itself be a PointInvalidCouponTicketView; any other root throws
 * ClassCastException in the constructor.
 */
package com.torlanix.module.coupon.ui.point.viewholder;

import android.view.View;

import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder;
import com.torlanix.module.coupon.ui.view.PointInvalidCouponTicketView;

public final class PointBannerViewHolder extends BaseViewHolder {

    public PointInvalidCouponTicketView bannerView;

    public PointBannerViewHolder(View itemView) {
        super(itemView);
        bannerView = (PointInvalidCouponTicketView) itemView;
    }
}

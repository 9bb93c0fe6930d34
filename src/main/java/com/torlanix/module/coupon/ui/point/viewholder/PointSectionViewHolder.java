/*
 * Holds a row whose root view must be a NotEnoughPointCouponView, exposed as sectionView; any
 * other root makes the cast throw ClassCastException.
 */
package com.torlanix.module.coupon.ui.point.viewholder;

import android.view.View;

import com.torlanix.module.coupon.ui.list.holder.BaseViewHolder;
import com.torlanix.module.coupon.ui.view.NotEnoughPointCouponView;

public final class PointSectionViewHolder extends BaseViewHolder {

    public NotEnoughPointCouponView sectionView;

    public PointSectionViewHolder(View itemView) {
        super(itemView);
        sectionView = (NotEnoughPointCouponView) itemView;
    }
}

/*
 * Final step of collecting a relative-discount coupon. It receives the member's status for the
 * coupon, copies each non-null usage date onto the list item's coupon, and then shows the collect
 * result through the owning CollectCouponSubscriber. A failed lookup still shows the result, with
 * the dates left unchanged.
 */
package com.torlanix.module.coupon.ui.list;

import com.torlanix.base.retrofit.ApiSubscriber;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.module.coupon.ui.list.item.CouponItemFlags;

final class MemberStatusSubscriber extends ApiSubscriber<ECouponMemberECouponStatusList> {

    final CollectCouponSubscriber collectSubscriber;
    final CouponItemFlags item;
    final String warningMsg;

    MemberStatusSubscriber(CollectCouponSubscriber collectSubscriber, CouponItemFlags item, String warningMsg) {
        this.collectSubscriber = collectSubscriber;
        this.item = item;
        this.warningMsg = warningMsg;
    }

    @Override
    public final void onNext(ECouponMemberECouponStatusList status) {
        if (status.UsingEndDateTime != null) {
            item.coupon.useStartDate = status.UsingEndDateTime;
        }
        if (status.UsingStartDateTime != null) {
            item.coupon.useEndDate = status.UsingStartDateTime;
        }
        collectSubscriber.showCollectResult(warningMsg, collectSubscriber.couponId);
    }

    @Override
    public final void onError(Throwable throwable) {
        // The base subscriber handles the error first. The result is shown anyway, so the collect
        // does not stay unfinished on screen.
        super.onError(throwable);
        collectSubscriber.showCollectResult(warningMsg, collectSubscriber.couponId);
    }

}

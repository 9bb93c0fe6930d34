/*
 * Handles the outcome of a coupon-collect request started by CouponListPresenter.collectCoupon. On
 * success it moves the coupon's list item from its highlighted in-progress state to checked. For
 * relative-discount coupons it first fetches the member's coupon status through
 * MemberStatusSubscriber, so the card's dates are updated before the result is shown.
 * showCollectResult pushes the list to the view, runs the card's slide-out animation, shows any
 * warning and re-subscribes the presenter to refresh signals, which collectCoupon had dropped.
 * Failures show a dialog and also re-subscribe.
 */
package com.torlanix.module.coupon.ui.list;

import com.torlanix.R;

import com.torlanix.base.utils.date.DateRangeFormatter;
import com.torlanix.data.model.ecoupon.ECouponFirstDownloadByECouponIdData;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.data.model.ecoupon.ECouponStatusList;
import com.torlanix.module.coupon.service.CollectCouponException;
import com.torlanix.module.coupon.ui.list.item.CouponItemFlags;

import io.reactivex.subscribers.DisposableSubscriber;

final class CollectCouponSubscriber extends DisposableSubscriber<String> {

    final CouponListPresenter presenter;
    final int couponId;

    CollectCouponSubscriber(CouponListPresenter presenter, int couponId) {
        this.presenter = presenter;
        this.couponId = couponId;
    }

    @Override
    public final void onNext(String warningMsg) {
        // The item is looked up by id in the presenter's current list. A null result means the
        // coupon is not listed; then the flag change and the status lookup are skipped, but the
        // result is still shown.
        final CouponItemFlags item = (CouponItemFlags) presenter.findCouponItem(couponId);
        if (item != null) {
            item.highlighted = false;
            item.checked = true;
        }

        if (item != null && item.coupon.isRelativeDiscount()) {

            // Run GetMemberStatus
            presenter.disposables.add(presenter.couponService.errorHandler.getECouponStatusList(String.valueOf(couponId), 0L, "0")
                    .map(CollectCouponSubscriber::toMemberStatus)
                    .subscribeWith(new MemberStatusSubscriber(this, item, warningMsg)));

        } else {
            showCollectResult(warningMsg, couponId);
        }
    }

    /**
     * Picks the first member status entry. A null response, a null list or an empty list yields a
     * newly constructed status instead, so the map step never emits null, which RxJava 2 rejects.
     */
    private static ECouponMemberECouponStatusList toMemberStatus(ECouponStatusList statuses) throws Exception {
        if (statuses == null || statuses.MemberECouponStatusList == null || statuses.MemberECouponStatusList.isEmpty()) {
            return new ECouponMemberECouponStatusList();
        } else {
            return statuses.MemberECouponStatusList.get(0);
        }
    }

    /**
     * Reached from onNext directly, or from MemberStatusSubscriber once the dates are updated. A
     * warning equal to the empty string shows no dialog. Calling subscribeCoupons at the end
     * restores the refresh-signal subscription that collectCoupon removed.
     */
    void showCollectResult(String warningMsg, int couponId) {
        // Display user message
        presenter.view.setCouponList(presenter.couponItems);
        presenter.view.showErrorCode(couponId);

        if (!"".equals(warningMsg)) {
            presenter.view.showMessage(warningMsg);
        }

        // notify change
        presenter.couponService.notifyChanged();
        presenter.subscribeCoupons();
    }

    @Override
    public final void onError(final Throwable error) {

        // A failure with a known cause gets its own dialog. FIRST_DOWNLOAD_INVALID fills three
        // formatted dates (first download, start, end) into its message,
        // FIRST_DOWNLOAD_ALREADY_COLLECTED fills two (first download, taken), and other causes use
        // the exception's message. Any other throwable shows only the fail title. Both branches
        // re-subscribe to refresh signals.
        if (error instanceof CollectCouponException) {
            final CollectCouponException e = (CollectCouponException) error;
            final ECouponFirstDownloadByECouponIdData date = e.firstDownloadData;
            switch (e.coupon) {
                case FIRST_DOWNLOAD_INVALID:
                    presenter.view.showDialog("", presenter.context.getString(R.string.coupon_collect_first_download_error_not_in_date,
                            DateRangeFormatter.format(date.getFirstDownloadDateTime()).toString(), DateRangeFormatter.format(date.getStartDateTime()).toString(),
                            DateRangeFormatter.format(date.getEndDateTime()).toString()));
                    break;
                case FIRST_DOWNLOAD_ALREADY_COLLECTED:
                    presenter.view.showDialog("", presenter.context.getString(R.string.coupon_collect_first_download_error_already_collect,
                            DateRangeFormatter.format(date.getFirstDownloadDateTime()).toString(), DateRangeFormatter.format(date.getTakenDateTime()).toString()));
                    break;
                default:
                    presenter.view.showDialog(presenter.context.getString(R.string.ecoupon_get_fail_title), e.message); // Display user message
                    break;
            }
            presenter.subscribeCoupons();
        }
        else {
            presenter.view.showToast(presenter.context.getString(R.string.ecoupon_get_fail_title)); // Display unknown error
            presenter.subscribeCoupons();
        }
    }

    /**
     * Nothing to do here; all handling happens per emitted warning message in onNext.
     */
    @Override
    public final void onComplete() {

    }

}

/*
 * Subscribes to CouponService's history request and sends the outcome to the presenter. A list
 * goes to onLoaded, an EMPTY GetCouponHistoryException goes to onEmpty, and any other error's
 * message goes to onFailed. The subscription is added to the shared request holder so the screen
 * can cancel it.
 */
package com.torlanix.module.coupon.ui.history;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.coupon.model.CouponDetail;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.service.GetCouponHistoryException;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.List;

/**
 * Loads the member's coupon history; an EMPTY answer means no history, not a failure.
 */
public final class HistoryDataLoader {
    private final HistoryPresenter presenter;
    private final CouponService couponService;
    private final CompositeDisposableHelper retrofit;

    public HistoryDataLoader(HistoryPresenter presenter, CouponService couponService, CompositeDisposableHelper retrofit) {
        this.presenter = presenter;
        this.couponService = couponService;
        this.retrofit = retrofit;
    }

    public void load() {
        retrofit.add(couponService.loadCouponHistory().subscribeWith(new DisposableSingleObserver<List<CouponDetail>>() {
            @Override
            public void onSuccess(List<CouponDetail> history) {
                presenter.onLoaded(history);
            }

            @Override
            public void onError(Throwable e) {
                // Only the EMPTY type counts as no history. An UNKNOWN GetCouponHistoryException
                // or any other throwable goes to onFailed, and its message may be null.
                if (e instanceof GetCouponHistoryException
                        && ((GetCouponHistoryException) e).errorType == GetCouponHistoryException.ErrorType.EMPTY) {
                    presenter.onEmpty();
                } else {
                    presenter.onFailed(e.getMessage());
                }
            }
        }));
    }
}

/*
 * Loads one coupon for the screen and passes the outcome to the view. The redeem path calls
 * verifyCouponOffline and the history path verifyCouponOnline, both with the ids given at
 * construction. Each success is stored in cachedCoupon, so a later call with isByCache true can
 * redraw it without a new request. Every request is added to the shared subscription helper so its
 * owner can clear them, and failures are mapped from CouponVerifyException types to the view's
 * four error screens.
 */
package com.torlanix.module.coupon.ui.use.offline;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.coupon.model.CouponOffline;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.service.CouponVerifyException;

import io.reactivex.observers.DisposableSingleObserver;

public final class CouponOfflineUsePresenter implements CouponOfflineContract.Presenter {
    /**
     * Shared by both fetch paths and set only on success; it is never reset, so once it is filled
     * every cached call returns it.
     */
    CouponOffline cachedCoupon;
    CouponOfflineContract.View view;
    private CouponService couponService;
    private CompositeDisposableHelper subscriptions;
    private int couponId;
    private long couponSlaveId;

    public CouponOfflineUsePresenter(CouponOfflineContract.View couponView, CouponService couponService, CompositeDisposableHelper retrofitManager, int couponId, long couponSlaveId) {
        this.view = couponView;
        this.couponService = couponService;
        this.subscriptions = retrofitManager;
        this.couponId = couponId;
        this.couponSlaveId = couponSlaveId;
    }

    @Override
    public void loadUseCoupon() {
        // Passes false so the service is always called even when a coupon is cached; the retry
        // button in the data error dialog depends on this.
        this.fetchUseCoupon(false);
    }

    @Override
    public final void fetchUseCoupon(boolean isByCache) {
        // Example: on the first onResume the cache is null, so a request is made; on the next
        // onResume the stored coupon is shown at once.
        if ((isByCache) && (cachedCoupon != null)) {
            this.view.showCoupon(cachedCoupon);
            return;
        }
        // Adding the observer to the helper lets the owner dispose it; once it is disposed before
        // a result, neither callback runs and the cache stays unchanged.
        this.subscriptions.add(
                this.couponService.verifyCouponOffline(couponId, couponSlaveId)
                        .subscribeWith(new DisposableSingleObserver<CouponOffline>() {
                            @Override
                            public void onSuccess(CouponOffline coupon) {
                                cachedCoupon = coupon;
                                view.showCoupon(coupon);
                            }

                            @Override
                            public void onError(Throwable error) {
                                // Only CouponVerifyException carries an errorType; any other
                                // failure goes to the generic screen.
                                if (error instanceof CouponVerifyException) {
                                    CouponVerifyException couponVerifyException = (CouponVerifyException) error;

                                    switch (couponVerifyException.errorType) {
                                        case GET_DATA_ERROR:
                                            view.showDataError();
                                            break;
                                        case SYSTEM_ERROR:
                                            view.showSystemError();
                                            break;
                                        case OVER_USE_DATE:
                                            view.showOverUseDateError();
                                            break;
                                        // Any error type other than the three listed also falls
                                        // back to the generic screen.
                                        default:
                                            view.showGenericError();
                                            break;
                                    }
                                } else {
                                    view.showGenericError();
                                }
                            }
                        }));
    }

    @Override
    public void loadHistoryCoupon() {
        this.fetchHistoryCoupon(false);
    }

    @Override
    public final void fetchHistoryCoupon(boolean isByCache) {
        if ((isByCache) && (cachedCoupon != null)) {
            this.view.showHistoryCoupon(cachedCoupon);
            return;
        }
        this.subscriptions.add(
                this.couponService.verifyCouponOnline(this.couponId, this.couponSlaveId)
                        .subscribeWith(new DisposableSingleObserver<CouponOffline>() {
                            @Override
                            public void onSuccess(CouponOffline coupon) {
                                cachedCoupon = coupon;
                                view.showHistoryCoupon(coupon);
                            }

                            @Override
                            public void onError(Throwable error) {
                                if (error instanceof CouponVerifyException) {
                                    CouponVerifyException couponVerifyException = (CouponVerifyException) error;

                                    switch (couponVerifyException.errorType) {
                                        case GET_DATA_ERROR:
                                            view.showDataError();
                                            break;
                                        case SYSTEM_ERROR:
                                            view.showSystemError();
                                            break;
                                        case OVER_USE_DATE:
                                            view.showOverUseDateError();
                                            break;
                                        default:
                                            view.showGenericError();
                                            break;
                                    }
                                } else {
                                    view.showGenericError();
                                }
                            }
                        }));
    }
}

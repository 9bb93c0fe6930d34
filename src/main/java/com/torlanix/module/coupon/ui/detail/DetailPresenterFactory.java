/*
 * Builds a new DetailPresenter on each get call by pulling the view, the coupon service, the
 * coupon id, the slave id and the from value from their providers. Each presenter receives its own
 * new CompositeDisposableHelper, so two presenters never share a subscription container.
 */
package com.torlanix.module.coupon.ui.detail;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.module.coupon.service.CouponService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailPresenterFactory implements Factory<DetailPresenter> {
    private final DetailModule module;
    private final Provider<CouponDetailView> viewProvider;
    private final Provider<CouponService> couponServiceProvider;
    private final Provider<Integer> couponIdProvider;
    private final Provider<Long> slaveIdProvider;
    private final Provider<String> fromProvider;

    public DetailPresenterFactory(DetailModule module,
                                  Provider<CouponDetailView> viewProvider,
                                  Provider<CouponService> couponServiceProvider,
                                  Provider<Integer> couponIdProvider,
                                  Provider<Long> slaveIdProvider,
                                  Provider<String> fromProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
        this.couponServiceProvider = couponServiceProvider;
        this.couponIdProvider = couponIdProvider;
        this.slaveIdProvider = slaveIdProvider;
        this.fromProvider = fromProvider;
    }

    @Override
    public final DetailPresenter get() {

        DetailModule module = this.module;
        // A CouponDetailView is passed where DetailPresenter expects a DetailContract.View2, so
        // that type has to implement the contract.
        CouponDetailView view = viewProvider.get();
        CouponService couponService = couponServiceProvider.get();
        // The Integer and Long values are unboxed here, so a provider that returns null throws
        // NullPointerException before any presenter exists.
        int couponId = couponIdProvider.get();
        long slaveId = slaveIdProvider.get();
        String from = fromProvider.get();
        // The argument is a fresh constructor result, so this null check always passes.
        return Preconditions.checkNotNull(
                new DetailPresenter(
                        view, new CompositeDisposableHelper(), couponService, couponId, slaveId,from
                ),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}

/*
 * Loads the user's coupons of one type and turns them into list items for the view. The
 * constructor registers itself as the view's presenter and subscribes to service events, and any
 * event triggers a reload. Each loadCoupons call fetches by couponType, maps every coupon to a
 * gift (type 3) or regular (type 1) CouponItem, appends a MoreItem, and reports the list, an empty
 * state or an error. All subscriptions go into the shared CompositeDisposable.
 */
package com.torlanix.module.coupon.ui.my;

import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.list.item.CouponItem;
import com.torlanix.module.coupon.ui.list.item.ListItem;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.List;

public final class MyCouponPresenter implements MyCouponContract.Presenter {

    final MyCouponContract.View2 view;

    private final CouponService service;

    final CompositeDisposable disposables;

    private final String couponType;

    public MyCouponPresenter(CouponService service,
            MyCouponContract.View2 view, CompositeDisposable disposables, String couponType) {
        this.service = service;
        this.view = view;
        this.disposables = disposables;
        this.couponType = couponType;
        // The view gets its presenter as soon as this presenter is built; for MyCouponView this
        // call also creates a fresh adapter.
        this.view.setPresenter(this);

        // The event payload is ignored and each event simply reloads. A null return from
        // subscribe2 is tolerated and is just not tracked.
        final Disposable disposable = service.subscribe2(new Consumer<Object>() {
            @Override
            public void accept(Object ev) throws Exception {
                loadCoupons();
            }
        });

        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    @Override
    public final void refresh() {
        loadCoupons();
    }

    /**
     * Package-private so MyCouponFragment can call it from onResume. Earlier in-flight loads are
     * not cancelled, so each one reports to the view when it completes.
     */
    void loadCoupons() {

        final DisposableSingleObserver<List<com.torlanix.module.coupon.model.Coupon>> observer = new DisposableSingleObserver<List<com.torlanix.module.coupon.model.Coupon>>() {

            @Override
            public void onSuccess(List<com.torlanix.module.coupon.model.Coupon> coupons) {
                List<ListItem> items = new ArrayList<>();
                // An empty result goes straight to showEmpty with no MoreItem. With coupons, for
                // example [gift, regular], the items become view types [3, 1, 2].
                if (coupons.isEmpty()) {
                    view.showEmpty();
                    return;
                } else {
                    // gift coupons use view type 3, other coupons view type 1
                    for (Coupon coupon : coupons) {
                        if (ECouponUtils.isGiftType(coupon.getDiscountTypeDef())) {
                            items.add(new CouponItem(3, coupon));
                        } else {
                            items.add(new CouponItem(1, coupon));
                        }
                    }
                }

                // The MoreItem is always last, which gives a non-empty list its trailing "more"
                // button row.
                items.add(new MoreItem());
                view.showCoupons(items);
            }

            @Override
            public void onError(Throwable e) {
                // A failed load shows the error state; the view's retry button calls refresh,
                // which runs loadCoupons again.
                view.showError();
            }
        };

        // subscribeWith returns the observer itself, which is a Disposable, so adding it lets
        // clear() cancel the load. No scheduler is applied here, so the callbacks run on whatever
        // thread the service's Single emits on.
        disposables.add(service.loadCouponsByCode(couponType).subscribeWith(observer));
    }
}

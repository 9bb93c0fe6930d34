/*
 * Loads one coupon for the detail view and acts on it. onCheckDetail combines the coupon detail,
 * the member's coupon status and the point balance in one zip, may add a free-gift description,
 * keeps the combined DetailData for getPrice, and renders a Coupon model. onExchange and onGet run
 * the two redeem paths and report their outcome to the view. Each subscription is added to
 * retrofitWrapper, and couponId, slaveId and from, fixed at construction, decide what is loaded
 * and how the model is built.
 */
package com.torlanix.module.coupon.ui.detail;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponMemberECouponStatusList;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.service.ExchangeCouponException;
import com.torlanix.module.coupon.service.GetCouponDetailException;
import com.torlanix.module.coupon.ui.point.CouponPointListLoader;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.subscribers.ResourceSubscriber;

import java.util.Date;

public final class DetailPresenter implements DetailContract.Presenter {

    final DetailContract.View2 view;
    final CouponService couponService;
    private final CompositeDisposableHelper retrofitWrapper;
    private final int couponId;
    private final long slaveId;
    final String from;
    /**
     * Null until the first successful load; getPrice reads it, so calling getPrice before then
     * throws NullPointerException.
     */
    DetailData data;

    public DetailPresenter(DetailContract.View2 view,
                           CompositeDisposableHelper retrofitWrapper,
                           CouponService couponService, int couponId, long slaveId, String from) {
        this.view = view;
        this.retrofitWrapper = retrofitWrapper;
        this.couponService = couponService;
        this.couponId = couponId;
        this.slaveId = slaveId;
        this.from = from;
    }

    @Override
    public final void onCheckDetail() {
        view.showLoading();
        // zip emits only after all three sources succeed, and a failure in any one of them goes to
        // onError, so a failing point-balance call also blocks the detail.
        Single<DetailData> single = Single.zip(
                couponService.loadCouponDetail(couponId, slaveId),
                couponService.loadMemberCouponStatus(couponId, slaveId),
                couponService.loadPointBalance(AppConfig.INSTANCE.getShopId()),
                (ECouponDetail detail, ECouponMemberECouponStatusList memberStatus,
                 Double pointBalance) -> createDetailData(detail, memberStatus, pointBalance)
        );

        // flatMap runs after the zip, so the remark lookup can check the loaded detail before
        // deciding whether to fetch anything.
        retrofitWrapper.add(
                single.flatMap(this::loadRemarkIfOnline)
                        .subscribeWith(new DisposableSingleObserver<DetailData>() {
                            @Override
                            public final void onSuccess(DetailData data) {
                                // Stored before rendering, so getPrice already returns the new
                                // point balance when the view reacts to showDetail.
                                DetailPresenter.this.data = data;
                                Coupon coupon = couponService.toCouponModel(data.detail, data.memberStatus, new Date(),
                                        from);
                                // toCouponModel is not given the remark, so it is copied across
                                // here; it stays "" unless loadRemarkIfOnline replaced it.
                                coupon.remark = data.remark;
                                view.showDetail(coupon);

                                if (!CouponService.isOpenCardOrBirthday(coupon.ecouponCode)
                                        && !CouponService.isCodeType(coupon.ecouponCode)
                                        && !CouponService.isPlainType(coupon.ecouponCode)) {
                                    // other coupon types get no further handling here
                                    "arg_from_shopping_cart".equals(from);
                                }
                            }

                            @Override
                            public final void onError(Throwable ex) {
                                // EMPTY shows the empty state and stops there. MESSAGE shows its
                                // message and then still falls through to showFailure. Any other
                                // error, such as a network failure, reaches only showFailure.
                                if (ex instanceof GetCouponDetailException) {
                                    GetCouponDetailException exception = (GetCouponDetailException) ex;
                                    if (exception.errorType == GetCouponDetailException.ErrorType.EMPTY) {
                                        view.showEmpty();
                                        return;
                                    } else if (exception.errorType == GetCouponDetailException.ErrorType.MESSAGE) {
                                        view.showError(exception.message);
                                    }
                                }

                                view.showFailure();
                            }
                        })
        );
    }

    /**
     * Only coupons that are both online and of gift type get a remark, fetched by SalePageId.
     * Everything else passes through unchanged via Single.just with the "" remark. A failed
     * description fetch fails the whole load.
     */
    private SingleSource<DetailData> loadRemarkIfOnline(DetailData data) throws Exception {
        if (data.detail.IsOnline && ECouponUtils.isGiftType(data.detail.getDiscountTypeDef())) {
            return CouponService.loadFreeGiftDescription(data.detail.SalePageId)
                    .map((String remark) -> attachRemark(data, remark));
        } else {
            return Single.just(data);
        }
    }

    /**
     * Mutates the same DetailData instance and returns it, with no copy made.
     */
    private static DetailData attachRemark(DetailData data, String remark) throws Exception {
        data.remark = remark;
        return data;
    }

    private DetailData createDetailData(ECouponDetail detail, ECouponMemberECouponStatusList memberStatus,
                                        Double pointBalance) throws Exception {
        // The point balance is stored as price, and the remark starts empty for loadRemarkIfOnline
        // to fill in.
        return new DetailData(detail, memberStatus, pointBalance, "");
    }

    @Override
    public final Double getPrice() {
        return data.price;
    }

    @Override
    public final void onExchange(final Coupon coupon) {
        // Both listener callbacks hide the loading state shown here, so success and failure both
        // clear it.
        view.showLoading();
        // coupon.totalCount is the value sent to exchangeCouponByCode as the code.
        int couponCode = coupon.totalCount;
        final CouponPointListLoader.ExchangeResultListener restListener =
                new CouponPointListLoader.ExchangeResultListener() {
                    @Override
                    public void onExchangeSuccess(String successMsg) {
                        view.showExchangeSuccess(coupon, successMsg);
                        view.hideLoading();
                    }

                    @Override
                    public void onExchangeFailure(Throwable ex) {
                        // An ExchangeCouponException carries a message that is shown as it is; any
                        // other error gets the generic failure state.
                        if (ex instanceof ExchangeCouponException) {
                            ExchangeCouponException exception = (ExchangeCouponException) ex;
                            view.showMessage(exception.getMessage());
                        } else {
                            view.showFailure();
                        }
                        view.hideLoading();
                    }
                };

        // The source here is consumed as a Flowable, so each emitted value triggers a success
        // report, and completion on its own does nothing.
        retrofitWrapper.add(
                couponService.exchangeCouponByCode(couponCode)
                        .subscribeWith(new ResourceSubscriber<String>() {
                            @Override
                            public final void onNext(String s) {
                                restListener.onExchangeSuccess(s);
                            }

                            @Override
                            public final void onError(@NonNull Throwable ex) {
                                restListener.onExchangeFailure(ex);
                            }

                            @Override
                            public final void onComplete() {
                            }
                        })
        );
    }

    @Override
    public final void onGet(final Coupon coupon) {
        // Redeems by the coupon's extraId. Completion reports success with an empty message, which
        // the success branch does not use.
        view.showLoading();
        long salePageWrapperId = coupon.extraId;
        final CouponPointListLoader.ExchangeResultListener restListener =
                new CouponPointListLoader.ExchangeResultListener() {
                    @Override
                    public void onExchangeSuccess(String successMsg) {
                        // On success the exchange-loading state is shown before the general
                        // loading indicator is hidden.
                        view.showExchangeLoading();
                        view.hideLoading();
                    }

                    @Override
                    public void onExchangeFailure(Throwable ex) {
                        // On failure the exchange state is cleared and the same coupon is rendered
                        // again, which restores the detail as it was before the attempt.
                        view.hideExchangeLoading();
                        view.showDetail(coupon);
                        view.hideLoading();
                    }
                };

        retrofitWrapper.add(
                couponService.exchangeCouponById(salePageWrapperId)
                        .subscribeWith(new DisposableCompletableObserver() {
                            @Override
                            public final void onComplete() {
                                restListener.onExchangeSuccess("");
                            }

                            @Override
                            public final void onError(
                                    @NonNull Throwable ex) {
                                restListener.onExchangeFailure(ex);
                            }
                        })
        );
    }

    /**
     * Mutable holder for the results of one load; price carries the point balance and remark
     * carries the optional gift description.
     */
    final class DetailData {
        ECouponDetail detail;
        ECouponMemberECouponStatusList memberStatus;
        Double price;
        String remark;

        public DetailData(ECouponDetail detail, ECouponMemberECouponStatusList memberStatus, Double price,
                          String remark) {
            this.detail = detail;
            this.memberStatus = memberStatus;
            this.price = price;
            this.remark = remark;

        }
    }
}

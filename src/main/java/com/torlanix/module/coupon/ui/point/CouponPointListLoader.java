/*
 * Loads the member's point balance and point-exchange coupons through CouponService, turns the
 * coupons into rows for the exchange screen, and sends the exchange for a single coupon.
 * fetchPoints gives the listener the balance first and then the rows built by buildItems, or only
 * the failure. buildItems groups coupons with groupByStatus, then emits a can-exchange section, a
 * can't-exchange section and a closing notice row. Both network calls register their subscriptions
 * with apiCaller.
 */
package com.torlanix.module.coupon.ui.point;

import com.torlanix.R;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.coupon.query.ECouponUtils;
import com.torlanix.data.model.memberzone.TotalBalancePointData;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.ui.list.item.ListItem;
import com.torlanix.module.coupon.ui.point.exchange.item.EmptyPointItem;
import com.torlanix.module.coupon.ui.point.exchange.item.GiftCouponPointExchangeListCanExchange;
import com.torlanix.module.coupon.ui.point.exchange.item.GiftCouponPointExchangeListInvalid;
import com.torlanix.module.coupon.ui.point.exchange.item.GiftCouponPointExchangeListPointNotEnough;
import com.torlanix.module.coupon.ui.point.exchange.item.PointCouponExchangedItem;
import com.torlanix.module.coupon.ui.point.exchange.item.PointCouponGroupItem;
import com.torlanix.module.coupon.ui.point.exchange.item.PointCouponItem;
import com.torlanix.module.coupon.ui.point.exchange.item.PointHintItem;
import com.torlanix.module.coupon.ui.point.exchange.item.PointNoticeItem;

import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CouponPointListLoader {

    /**
     * Every subscription started by this loader is added to this holder.
     */
    CompositeDisposableHelper apiCaller;

    CouponService service;

    public CouponPointListLoader(CouponService service, CompositeDisposableHelper apiCaller) {

        this.apiCaller = apiCaller;
        this.service = service;
    }

    /**
     * On success onBalanceLoaded is called before onItemsLoaded; on error only onLoadFailure is
     * called.
     */
    public interface PointLoadListener {
        void onItemsLoaded(@NonNull List<ListItem> items);

        void onBalanceLoaded(TotalBalancePointData totalBalancePoint);

        void onLoadFailure(Throwable throwable);
    }

    @VisibleForTesting
    public final void fetchPoints(CouponPointListLoader.PointLoadListener listener) {

        apiCaller.add(service.loadPointExchangeCoupons().subscribeWith(new DisposableSingleObserver<CouponPointData>() {

            @Override
            public final void onSuccess(CouponPointData response) {

                // A missing balance becomes an empty TotalBalancePointData and missing coupons
                // become an empty list, so listeners never receive null; an empty list yields zero
                // rows.
                listener.onBalanceLoaded(response.balanceData != null
                        ? response.balanceData : new TotalBalancePointData());

                List<ListItem> items = buildItems(response.coupons != null
                        ? response.coupons : new ArrayList<Coupon>());

                listener.onItemsLoaded(items);
            }

            @Override
            public final void onError(Throwable error) {

                listener.onLoadFailure(error);
            }
        }));
    }

    /**
     * Builds the rows in a fixed order, and gift-type coupons get the gift row class in every
     * section. Example: 2 exchangeable, 1 short of points and 0 invalid give a hint, 2 coupon
     * rows, a can't-exchange hint, 1 row and the notice, which is 6 rows.
     */
    @VisibleForTesting
    public final List<ListItem> buildItems(List<Coupon> couponList) {

        List<ListItem> items = new ArrayList<>();

        // Empty input returns at once with no notice row, so callers can treat zero rows as an
        // empty screen.
        if (couponList.isEmpty()) {
            return items;
        }

        // groupByStatus fills all four keys, so the lists read below are never null.
        Map<CouponExchangeStatus, List<Coupon>> couponTable = groupByStatus(couponList);
        List<Coupon> canExchangeCoupons = couponTable.get(CouponExchangeStatus.CAN_EXCHANGE);
        List<Coupon> pointNotEnoughCoupons = couponTable.get(CouponExchangeStatus.POINT_NOT_ENOUGH);
        List<Coupon> invalidCoupons = couponTable.get(CouponExchangeStatus.INVALID);
        ListItem couponItem;

        if (canExchangeCoupons != null && !canExchangeCoupons.isEmpty()) { // 我能兌換

            // 我能兌換
            items.add(new PointHintItem(R.string.coupon_point_exchange_list_can_exchange));

            // 顯示中獎券或一般優惠券
            for (Coupon coupon : canExchangeCoupons) {

                if (ECouponUtils.isGiftType(coupon.getDiscountTypeDef())) {
                    couponItem = new GiftCouponPointExchangeListCanExchange(coupon);
                } else {
                    couponItem = new PointCouponItem(coupon);
                }

                items.add(couponItem);
            }

        } else if ((canExchangeCoupons == null || canExchangeCoupons.isEmpty())
                && hasCouponsToShow(invalidCoupons, pointNotEnoughCoupons)) {

            // 我能兌換，但沒有優惠券，塞一張空卡片
            items.add(new PointHintItem(R.string.coupon_point_exchange_list_can_exchange));
            // When nothing is exchangeable but other coupons are listed, the section still appears
            // with a placeholder card; if every coupon is HIDDEN, neither section appears.
            items.add(new EmptyPointItem());
        }

        // Entered when either list has coupons; rows short of points come before the invalid ones.
        if (hasCouponsToShow(invalidCoupons, pointNotEnoughCoupons)) { // 我不能兌換

            // 我不能兌換
            items.add(new PointHintItem(R.string.coupon_point_exchange_list_cant_exchange));

            // 顯示因「點數不足」而不能兌換的優惠券
            if (!pointNotEnoughCoupons.isEmpty()) {

                for (Coupon coupon : pointNotEnoughCoupons) {

                    if (ECouponUtils.isGiftType(coupon.getDiscountTypeDef())) {
                        couponItem = new GiftCouponPointExchangeListPointNotEnough(coupon);
                    } else {
                        couponItem = new PointCouponGroupItem(coupon);
                    }

                    items.add(couponItem);
                }
            }

            // 顯示因「優惠券發完，或失效」而不能兌換的優惠券
            for (Coupon coupon : invalidCoupons) {

                if (ECouponUtils.isGiftType(coupon.getDiscountTypeDef())) {
                    couponItem = new GiftCouponPointExchangeListInvalid(coupon);
                } else {
                    couponItem = new PointCouponExchangedItem(coupon);
                }

                items.add(couponItem);
            }
        }

        // 我的優惠券 (文字連結)
        if (items.size() > 0) {
            // Added only when some row exists, so a list made only of HIDDEN coupons stays empty
            // and the presenter shows its empty state.
            items.add(new PointNoticeItem(R.string.coupon_point_exchange_list_my_coupon));
        }

        return items;
    }

    /**
     * True when at least one of the two lists is non-null and non-empty.
     */
    @VisibleForTesting
    private static boolean hasCouponsToShow(List<Coupon> invalidCoupons, List<Coupon> pointNotEnoughCoupons) {

        return (invalidCoupons != null && !invalidCoupons.isEmpty())
                || (pointNotEnoughCoupons != null && !pointNotEnoughCoupons.isEmpty());
    }

    /**
     * Sorts coupons into four lists by status, keeping input order. CAN_POINT_EXCHANGE,
     * POINT_NOT_ENOUGH and NO_MORE_COUPONS map to CAN_EXCHANGE, POINT_NOT_ENOUGH and INVALID; any
     * other status goes to HIDDEN, which buildItems never reads.
     */
    private Map<CouponExchangeStatus, List<Coupon>> groupByStatus(List<Coupon> couponList) {

        Map<CouponExchangeStatus, List<Coupon>> couponTable = new HashMap<>();
        couponTable.put(CouponExchangeStatus.CAN_EXCHANGE, new ArrayList<Coupon>());
        couponTable.put(CouponExchangeStatus.POINT_NOT_ENOUGH, new ArrayList<Coupon>());
        couponTable.put(CouponExchangeStatus.INVALID, new ArrayList<Coupon>());
        couponTable.put(CouponExchangeStatus.HIDDEN, new ArrayList<Coupon>());

        for (Coupon coupon : couponList) {

            CouponExchangeStatus group;

            // A null status makes this enum switch throw NullPointerException; other unlisted
            // values fall to default.
            switch (coupon.status) {

                case CAN_POINT_EXCHANGE:
                    group = CouponExchangeStatus.CAN_EXCHANGE;
                    break;

                case POINT_NOT_ENOUGH:
                    group = CouponExchangeStatus.POINT_NOT_ENOUGH;
                    break;

                case NO_MORE_COUPONS:
                    group = CouponExchangeStatus.INVALID;
                    break;

                default:
                    group = CouponExchangeStatus.HIDDEN;
                    break;
            }

            couponTable.get(group).add(coupon);
        }

        return couponTable;
    }

    /** Buys the coupon with points; the listener hears the server's message or why not. */
    public final void exchangeCoupon(Coupon coupon, ExchangeResultListener listener) {
        // Passes coupon.totalCount to exchangeCouponByCode and sends the result through
        // ExchangeResultSubscriber; like the load call, the subscription is added to apiCaller.
        apiCaller.add((io.reactivex.disposables.Disposable) service.exchangeCouponByCode(coupon.totalCount)
                .subscribeWith(new ExchangeResultSubscriber(this, listener)));
    }

    /**
     * Gets the outcome of exchangeCoupon: either the emitted message or the error.
     */
    public interface ExchangeResultListener {
        void onExchangeSuccess(String message);

        void onExchangeFailure(Throwable value);
    }

    /**
     * Buckets used by groupByStatus; HIDDEN holds the coupons that no section shows.
     */
    enum CouponExchangeStatus {
        CAN_EXCHANGE, POINT_NOT_ENOUGH, INVALID, HIDDEN
    }
}

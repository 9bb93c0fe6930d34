/*
 * Drives the coupon list screen: it loads coupons from CouponService, groups and sorts them into
 * title, coupon and footer items, and hands them to the view. It subscribes to the service's
 * refresh signals so that each signal reloads the list. While a collect request runs it drops that
 * subscription, and CollectCouponSubscriber re-subscribes when done. When the legacy switch is
 * off, a tapped coupon is stored as pending in preferences and the login screen opens; the next
 * forced reload finds the pending coupon and collects it. All Rx work is added to the
 * CompositeDisposable passed in.
 */
package com.torlanix.module.coupon.ui.list;

import com.torlanix.R;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.VisibleForTesting;

import com.torlanix.base.modules.debug.DebugSettings;
import com.torlanix.module.coupon.model.Coupon;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.service.CouponService.RefreshSignal;
import com.torlanix.module.coupon.service.GetCouponListException;
import com.torlanix.module.coupon.service.PendingCouponStore;
import com.torlanix.module.coupon.ui.list.item.CouponItem;
import com.torlanix.module.coupon.ui.list.item.CouponItemFlags;
import com.torlanix.module.coupon.ui.list.item.FooterItem;
import com.torlanix.module.coupon.ui.list.item.ListItem;
import com.torlanix.module.coupon.ui.list.item.TitleItem;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableSingleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CouponListPresenter implements CouponListContract.Presenter {

    final Context context;
    final CouponService couponService;
    final CouponListContract.View2 view;
    final CompositeDisposable disposables;

    final DebugSettings featureSwitch;
    final PendingCouponStore couponPreferences;

    /**
     * The list the view currently shows. It is replaced wholesale on each load and read by
     * findCouponItem and CollectCouponSubscriber.
     */
    List<ListItem> couponItems = new ArrayList<>();

    /**
     * Holds only the latest refresh-signal subscription, so that unsubscribeCoupons can remove it
     * from the composite.
     */
    private Disposable loadDisposable;

    public CouponListPresenter(Context context, CouponService couponService, CouponListContract.View2 view, CompositeDisposable disposables, DebugSettings featureSwitch, PendingCouponStore couponPreferences) {

        this.context = context;
        this.couponService = couponService;
        this.view = view;
        this.disposables = disposables;
        this.featureSwitch = featureSwitch;
        this.couponPreferences = couponPreferences;

        // Registering with the view makes the view build its adapter, so the view's analytics must
        // be set before this constructor runs. The first subscription then starts listening for
        // refresh signals.
        this.view.setPresenter(this);
        subscribeCoupons();
    }

    /**
     * Every refresh signal calls setRefreshing(false), which shows the progress bar and reloads
     * without the pending-coupon step. A null disposable is not added.
     */
    final void subscribeCoupons() {
        this.loadDisposable = couponService.subscribe2(this::onRefreshSignal);
        if (loadDisposable != null) {
            disposables.add(loadDisposable);
        }
    }

    private void onRefreshSignal(RefreshSignal refreshSignal) throws Exception {
        setRefreshing(false);
    }

    /**
     * CompositeDisposable.remove also disposes the subscription, so refresh signals are ignored
     * until subscribeCoupons runs again.
     */
    private void unsubscribeCoupons() {
        if (loadDisposable != null) {
            disposables.remove(loadDisposable);
        }
    }

    /**
     * 載入優惠券列表，用於優惠券中心
     *
     * @param forceReload 是否處理待領取的優惠券
     */
    public final void fetchCouponList(final boolean forceReload) {
        disposables.add(couponService.loadCoupons().subscribeWith(new DisposableSingleObserver<List<Coupon>>() {
            @Override
            public final void onSuccess(@NonNull List<Coupon> couponArrayList) {

                /**
                 * 如果有設定進入app後要自動領取該優惠券會在這邊打API
                 */
                boolean isPending = false;
                // A pending coupon flagged as first download counts only if the loaded list holds
                // a collectable coupon with that id whose status is neither COLLECTED nor
                // FIRST_DOWNLOAD_DEVICE_COLLECTED. A pending entry without the flag always counts.
                // Example: pending id 42 with the flag set, and coupon 42 listed as COLLECTED, so
                // isPending stays false and the entry is only cleared.
                if (forceReload) {
                    if (couponPreferences.isPendingFirstDownload()) {
                        int couponId = couponPreferences.getPendingCouponId();
                        for (Coupon coupon : couponArrayList) {
                            if (couponId == coupon.totalCount
                                    && coupon.isCollectable()
                                    && !Coupon.CouponStatus.COLLECTED.equals(coupon.status)
                                    && !Coupon.CouponStatus.FIRST_DOWNLOAD_DEVICE_COLLECTED.equals(coupon.status)) {
                                isPending = true;
                                break;
                            }
                        }
                    } else {
                        isPending = true;
                    }

                    // Collected only when logged in; a guest who left the login gets the list.
                    if (isPending && featureSwitch.isLegacyEnabled()) {
                        couponItems = buildCouponItems(couponArrayList);
                        /**
                         * 在列表刷新時，就領取優惠券
                         */
                        collectCoupon(couponPreferences.getPendingCouponId(), couponPreferences.isPendingFirstDownload());
                        // Cleared only after collectCoupon has read both values, so a stored
                        // pending coupon triggers a single collect.
                        clearPendingCoupon();
                        // couponItems is rebuilt from this response first, so collectCoupon shows
                        // the fresh list.
                        return; // collectCoupon displays the coupons
                    }
                    /**
                     * 找不到可領取的優惠券就不需領取
                     */
                    clearPendingCoupon();
                }
                // Reached without forceReload, or when nothing is collected. showLoading picks the
                // list or the empty view and notifies the adapter.
                couponItems = buildCouponItems(couponArrayList);
                view.setCouponList(couponItems);
                view.showLoading();
            }

            @Override
                public final void onError(@NonNull Throwable e) {

                    // A GetCouponListException with reason EMPTY makes the view show its empty
                    // view; any other failure shows the error view.
                    if (e instanceof GetCouponListException) {
                        final GetCouponListException e1 = (GetCouponListException) e;
                        if (e1.reason == GetCouponListException.ErrorType.EMPTY) {
                            view.hideEmpty();
                            return;
                        }
                    }
                    view.showEmpty();
                }
            }));
        }

    @Override
    public final void onRefresh() {
        // A stored pending id other than -1 turns on the pending-coupon step for this reload.
        if (couponPreferences.getPendingCouponId() != -1) {
            setRefreshing(true);
        } else {
            setRefreshing(false);
        }
    }

    @Override
    public final void setRefreshing(boolean forceReload) {
        // Shows the progress bar before the load starts; the load's outcome later replaces it with
        // the list, the empty view or the error view.
        view.hideLoading();
        fetchCouponList(forceReload);
    }

    /**
     * 與UI無相關，將不需顯示的coupon刪除並加上Title後回傳
     */
    @VisibleForTesting
    final List<ListItem> buildCouponItems(final List<Coupon> coupons) {
        // Example layouts: coupons with statuses AVAILABLE, COLLECTED and NO_MORE_COUPONS give
        // [available title, CouponItemFlags type 1, CouponItem type 2, invalid title, CouponItem
        // type 3]. Only NO_MORE_COUPONS gives [available title, footer, invalid title, CouponItem
        // type 3]. An empty input returns an immutable empty list.
        final List<ListItem> list = new ArrayList<>();
        if (coupons.isEmpty()) {
            return Collections.emptyList();
        }
        final Map<CouponGroup, List<Coupon>> couponGroupMap = groupCoupons(coupons);
        final List<Coupon> ongoingCoupons = couponGroupMap.get(CouponGroup.AVAILABLE);
        final List<Coupon> activeCoupons = couponGroupMap.get(CouponGroup.COLLECTED);
        final List<Coupon> doneCoupons = couponGroupMap.get(CouponGroup.INVALID);

        // Reached when every coupon fell into HIDDEN, so there is nothing to show.
        if (ongoingCoupons.isEmpty() && activeCoupons.isEmpty() && doneCoupons.isEmpty()) {
            return Collections.emptyList();
        } else if (ongoingCoupons.isEmpty() && activeCoupons.isEmpty()) {
            list.add(new TitleItem(context.getString(R.string.coupon_list_item_separator_title_available)));
            list.add(new FooterItem());
        } else {
            list.add(new TitleItem(context.getString(R.string.coupon_list_item_separator_title_available)));

            if (!ongoingCoupons.isEmpty()) {
                // Available coupons sort ascending by collectEndDate and collected ones by
                // useStartDate; the sort reorders the grouped lists in place. Only available
                // coupons become CouponItemFlags, the type collectCoupon casts to.
                Collections.sort(ongoingCoupons, new StartTimeComparator());
                for (Coupon coupon : ongoingCoupons) {
                    list.add(new CouponItemFlags(1, coupon));
                }
            }

            if (!activeCoupons.isEmpty()) {
                Collections.sort(activeCoupons, new EndTimeComparator());

                for (Coupon coupon : activeCoupons) {
                    list.add(new CouponItem(2, coupon));
                }
            }
        }

        if (!doneCoupons.isEmpty()) {
            list.add(new TitleItem(context.getString(R.string.coupon_list_item_separator_title_invalid)));
            for (Coupon coupon : doneCoupons) {
                list.add(new CouponItem(3, coupon));
            }
        }
        return list;
    }

    /**
     * Each coupon lands in exactly one group. All four lists are created up front so result.get
     * never returns null, including HIDDEN, which buildCouponItems never reads. Collectable
     * coupons use the legacy or Pr rules depending on the switch; the others use the online rules.
     */
    private Map<CouponGroup, List<Coupon>> groupCoupons(final List<Coupon> coupons) {
        final Map<CouponGroup, List<Coupon>> result = new HashMap<>();
        result.put(CouponGroup.COLLECTED, new ArrayList<Coupon>());
        result.put(CouponGroup.AVAILABLE, new ArrayList<Coupon>());
        result.put(CouponGroup.INVALID, new ArrayList<Coupon>());
        result.put(CouponGroup.HIDDEN, new ArrayList<Coupon>());
        for (final Coupon coupon : coupons) {
            final CouponGroup couponGroup;
            if (coupon.isCollectable()) {
                if (featureSwitch.isLegacyEnabled()) {
                    couponGroup = getLegacyGroup(coupon);
                } else {
                    couponGroup = getPrGroup(coupon);
                }
            } else {
                couponGroup = getOnlineGroup(coupon);
            }
            final List<Coupon> target = result.get(couponGroup);
            target.add(coupon);
        }
        return result;
    }

    /**
     * The legacy rules list BEFORE_USE_TIME, AFTER_USE_TIME and COLLECTED as collected. The Pr
     * rules below list only AVAILABLE and NO_MORE_COUPONS, and the online rules leave
     * AFTER_USE_TIME hidden.
     */
    private static CouponGroup getLegacyGroup(Coupon coupon) {
        switch (coupon.status) {
            case BEFORE_USE_TIME:
            case AFTER_USE_TIME:
            case COLLECTED:
                return CouponGroup.COLLECTED;
            case AVAILABLE:
                return CouponGroup.AVAILABLE;
            case NO_MORE_COUPONS:
                return CouponGroup.INVALID;
            default:
                return CouponGroup.HIDDEN;
        }
    }

    private static CouponGroup getPrGroup(Coupon coupon) {
        switch (coupon.status) {
            case AVAILABLE:
                return CouponGroup.AVAILABLE;
            case NO_MORE_COUPONS:
                return CouponGroup.INVALID;
            default:
                return CouponGroup.HIDDEN;
        }
    }

    private static CouponGroup getOnlineGroup(Coupon coupon) {
        switch (coupon.status) {
            case BEFORE_USE_TIME:
            case COLLECTED:
                return CouponGroup.COLLECTED;
            case AVAILABLE:
                return CouponGroup.AVAILABLE;
            case NO_MORE_COUPONS:
                return CouponGroup.INVALID;
            default:
                return CouponGroup.HIDDEN;
        }
    }

    @Override
    public final void onCouponClick(Coupon coupon) {

        // With legacy on, the tap collects at once, using totalCount as the coupon id and
        // isCollectable as the first-download flag.
        if (featureSwitch.isLegacyEnabled()) {
            // 動畫
            collectCoupon(coupon.totalCount, coupon.isCollectable());
        } else {
            // 先儲存PendingCoupon，在refresh list時會
            // 自動領取PendingCoupon
            int couponId = coupon.totalCount;
            // Otherwise the same two values go to preferences as the pending coupon, and the login
            // screen opens; fetchCouponList(true) picks them up later. apply updates the in-memory
            // preferences at once and writes to disk in the background.
            SharedPreferences.Editor editor = couponPreferences.preferences.edit();
            editor.putInt("com.torlanix.module.coupon.pending_coupon_id", couponId);
            editor.apply();
            boolean isFirstDownload = coupon.isCollectable();
            SharedPreferences.Editor editor2 = couponPreferences.preferences.edit();
            editor2.putBoolean("com.torlanix.module.coupon.pending_coupon_is_first_download", isFirstDownload);
            editor2.apply();
            // 在登入後會自動refresh list
            view.showRetry();
        }
    }

    /**
     * Removes both pending keys so that later forced reloads skip collection.
     */
    void clearPendingCoupon() {
        SharedPreferences.Editor editor = couponPreferences.preferences.edit();
        editor.remove("com.torlanix.module.coupon.pending_coupon_id");
        editor.apply();
        SharedPreferences.Editor editor2 = couponPreferences.preferences.edit();
        editor2.remove("com.torlanix.module.coupon.pending_coupon_is_first_download");
        editor2.apply();
    }

    void collectCoupon(int couponId, boolean isFirstDownload) {
        // Marks the card highlighted and unchecked and redraws before the request, so the
        // in-progress state is visible. CollectCouponSubscriber reverses both flags on success.
        CouponItemFlags item = (CouponItemFlags) findCouponItem(couponId);
        if (item != null) {
            item.highlighted = true;
            item.checked = false;
        }
        view.setCouponList(couponItems);
        view.showLoading();

        // unsubscribe now because CollectCouponSubscriber
        // manually update and subscribe list
        unsubscribeCoupons();
        disposables.add(couponService.collectCoupon(couponId, isFirstDownload).subscribeWith(new CollectCouponSubscriber(this, couponId)));
    }

    /**
     * Linear search by totalCount over CouponItem entries, skipping titles and footers. It returns
     * the first match, or null when couponItems is null or nothing matches.
     */
    CouponItem findCouponItem(int couponId) {
        if (couponItems != null) {
            for (int i = 0; i < couponItems.size(); i++) {
                final ListItem item = couponItems.get(i);
                if (item instanceof CouponItem) {
                    final CouponItem couponItem = (CouponItem) item;
                    if (couponItem.coupon.totalCount == couponId) {
                        return couponItem;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public final boolean isEmpty() {
        return featureSwitch.isLegacyEnabled();
    }

    /**
     * HIDDEN coupons are grouped like the rest but never listed.
     */
    enum CouponGroup {
        COLLECTED,
        AVAILABLE,
        INVALID,
        HIDDEN
    }

    @VisibleForTesting
    static final class StartTimeComparator implements Comparator {

        /**
         * Compares collectEndDate times and returns -1, 0 or 1 rather than subtracting, which
         * could overflow a long. Example: 100 against 200 gives -1, so the earlier date sorts
         * first.
         */
        @Override
        public final int compare(Object obj, Object obj1) {
            Coupon coupon = (Coupon) obj;
            Coupon coupon1 = (Coupon) obj1;
            long l = coupon.collectEndDate.getTimeLong();
            long l1 = coupon1.collectEndDate.getTimeLong();
            return l >= l1 ? (l != l1 ? 1 : 0) : -1;
        }
    }

    @VisibleForTesting
    static final class EndTimeComparator implements Comparator {

        /**
         * Same three-way ordering as StartTimeComparator, applied to useStartDate.
         */
        @Override
        public final int compare(Object obj, Object obj1) {
            Coupon coupon = (Coupon) obj;
            Coupon coupon1 = (Coupon) obj1;
            long l = coupon.useStartDate.getTimeLong();
            long l1 = coupon1.useStartDate.getTimeLong();
            return l >= l1 ? (l != l1 ? 1 : 0) : -1;
        }
    }

}

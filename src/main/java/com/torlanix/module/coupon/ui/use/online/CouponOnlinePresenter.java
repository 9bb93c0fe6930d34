/*
 * Turns the e-coupons in the shopping cart into the ordered rows the view renders, and reloads the
 * cart when asked. The constructor subscribes to the coupon loader's refresh signals. Each signal
 * shows loading and reloads the cart through the ShoppingCartManager, and its callback rereads the
 * cart and rebuilds the rows. refreshCart takes a second path that checks the reload's return code
 * before rebuilding. The package-visible fields selectedCoupon, cartData, couponService and
 * listener are shared with the activity, whose submit button reads them to save the choice and
 * close the screen.
 */
package com.torlanix.module.coupon.ui.use.online;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.VisibleForTesting;

import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.utils.navigation.Navigator;
import com.torlanix.data.ApiReturnCode;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.coupon.R;
import com.torlanix.module.coupon.model.CouponSummary;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.service.ShoppingCartManager;
import com.torlanix.module.coupon.ui.use.online.state.CouponItem;
import com.torlanix.module.coupon.ui.use.online.state.CouponOnlineUseItemCouponUnMat;
import com.torlanix.module.coupon.ui.use.online.state.EmptyUseState;
import com.torlanix.module.coupon.ui.use.online.state.MessageUseState;
import com.torlanix.module.coupon.ui.use.online.state.OfflineCouponItem;
import com.torlanix.module.coupon.ui.use.online.state.ReadyCouponState;
import com.torlanix.module.coupon.ui.use.online.state.UnusableCouponItem;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CouponOnlinePresenter implements CouponOnlineUseContract.Presenter {

    /**
     * Holds the last coupon passed in by the list's click handling. It stays null until a coupon
     * is chosen, and the submit button treats null as choosing none.
     */
    CouponSummary selectedCoupon;

    /**
     * Cart snapshot taken from the manager at construction and replaced on each reloadCart.
     * getSelectedCouponSlaveId returns 0 when it is null.
     */
    ShoppingCartData cartData;

    FinishListener listener;

    final ShoppingCartManager couponService;

    private final Context context;
    private final Activity activity;
    private final CouponOnlineUseContract.View2 view;
    private final CouponService couponLoader;
    private Disposable disposable;
    private CompositeDisposableHelper disposables;

    public CouponOnlinePresenter(
            Context context,
            Activity activity,
            CouponOnlineUseContract.View2 view,
            CouponService couponLoader,
            ShoppingCartManager couponService,
            CompositeDisposableHelper disposables,
            FinishListener finishListener) {
        this.context = context;
        this.activity = activity;
        this.view = view;
        this.couponService = couponService;
        this.cartData = couponService.getCart();
        this.couponLoader = couponLoader;
        this.disposables = disposables;
        this.listener = finishListener;

        // Every refresh signal from the loader runs onLoaderEvent. The subscription is added to
        // the shared helper so it is held and cleared with the other disposables in that helper.
        this.disposable = couponLoader.subscribe2(e -> this.onLoaderEvent(e));
        if (this.disposable != null) {
            this.disposables.add(this.disposable);
        }
    }

    private void onLoaderEvent(CouponService.RefreshSignal signal) throws Exception {
        view.showLoading();
        // The callback's cart argument is not used, because onCartUpdated rereads the cart from
        // the manager through reloadCart.
        couponService.reload(cart -> this.onCartUpdated(cart));
    }

    private void onCartUpdated(ShoppingCartV4 cart) {
        reloadCart();
    }

    /**
     * Builds the coupon items from the cart data and renders them.
     */
    public final void loadCoupons() {
        List<CouponSummary> coupons = CouponService.getECouponsFromCart(cartData);
        List<CouponItem> couponItems = buildCouponItems(coupons);
        view.renderCoupons(couponItems);
    }

    @VisibleForTesting
    private List<CouponItem> buildCouponItems(List<CouponSummary> availableCoupons) {
        List<CouponItem> couponItems = new ArrayList<>();

        if (availableCoupons.isEmpty()) {
            return couponItems;
        }

        Map<CouponGroup, List<CouponSummary>> couponD = groupCoupons(availableCoupons);

        String separatorCanUse = context.getString(R.string.coupon_online_use_separator_can_use);
        couponItems.add(new MessageUseState(separatorCanUse));

        List<CouponItem> useableCoupons = buildUseableItems(couponD);
        if (useableCoupons.isEmpty()) {
            couponItems.add(new EmptyUseState());
        } else {
            couponItems.addAll(useableCoupons);
            couponItems.add(new UnusableCouponItem(null));
        }

        couponItems.addAll(buildUnmatchedItems(couponD));
        couponItems.addAll(buildUnuseableItems(couponD));
        return couponItems;
    }

    private static List<CouponItem> buildUseableItems(Map<CouponGroup, List<CouponSummary>> couponMap) {
        List<CouponItem> items = new ArrayList<>();
        // groupCoupons always puts a list under USEABLE, so this get never returns null.
        for (CouponSummary coupon : couponMap.get(CouponGroup.USEABLE)) {
            items.add(new ReadyCouponState(coupon));
        }
        return items;
    }

    private List<CouponItem> buildUnuseableItems(Map<CouponGroup, List<CouponSummary>> couponMap) {
        List<CouponItem> items = new ArrayList<>();
        List<CouponSummary> couponList = couponMap.get(CouponGroup.UNUSEABLE);

        if (couponList != null && !couponList.isEmpty()) {
            String separatorCantUse = context.getString(R.string.coupon_online_use_separator_cant_use);
            items.add(new MessageUseState(separatorCantUse));
            for (CouponSummary coupon : couponList) {
                items.add(new OfflineCouponItem(coupon));
            }
        }
        return items;
    }

    private List<CouponItem> buildUnmatchedItems(
            Map<CouponGroup, List<CouponSummary>> mCouponD) {
        List<CouponItem> items = new ArrayList<>();
        List<CouponSummary> couponList = mCouponD.get(CouponGroup.UNMAT);
        if (couponList != null && !couponList.isEmpty()) {
            String separatorUnMat = context.getString(R.string.coupon_online_use_separator_not_mat);
            items.add(new MessageUseState(separatorUnMat));
            for (CouponSummary coupon : couponList) {
                items.add(new CouponOnlineUseItemCouponUnMat(coupon));
            }
        }

        return items;
    }

    /**
     * All three keys are created up front, so the add below always finds a list. The nested tests
     * reduce to this: a used or expired coupon is UNUSEABLE; otherwise it is USEABLE when both
     * isUsable and isCollected are set, and UNMAT if not. Example: a coupon that is not used, not
     * expired, usable but not collected lands in UNMAT. Input order is kept within each group.
     */
    private Map<CouponGroup, List<CouponSummary>> groupCoupons(List<CouponSummary> mOnlineCouponList) {
        Map<CouponGroup, List<CouponSummary>> collector = new HashMap<>();
        collector.put(CouponGroup.USEABLE, new ArrayList<>());
        collector.put(CouponGroup.UNMAT, new ArrayList<>());
        collector.put(CouponGroup.UNUSEABLE, new ArrayList<>());

        for (CouponSummary coupon : mOnlineCouponList) {
            boolean b = coupon.isExpired;
            CouponGroup key;
            if ((b && !coupon.isUsed ? 1 : 0) == 0) {
                boolean b3;
                if (!coupon.isUsed && !coupon.isExpired) {
                    b3 = false;
                } else {
                    b3 = true;
                }

                if (!b3) {
                    if (coupon.isUsable && coupon.isCollected) {
                        key = CouponGroup.USEABLE;
                    } else {
                        key = CouponGroup.UNMAT;
                    }
                } else {
                    key = CouponGroup.UNUSEABLE;
                }
            } else {
                key = CouponGroup.UNUSEABLE;
            }
            collector.get(key).add(coupon);
        }
        return collector;
    }

    @Override
    public void openCouponDetail(CouponSummary couponSummary) {
        // Passes the coupon's limit and count fields plus a source tag naming the shopping cart as
        // the caller.
        Navigator.openCouponDetail(this.activity, couponSummary.limit, couponSummary.count, "arg_from_shopping_cart");
    }

    @Override
    public void setSelectedCoupon(CouponSummary coupon) {
        this.selectedCoupon = coupon;
    }

    @Override
    public final int getSelectedCouponSlaveId() {
        ShoppingCartData cartData = this.cartData;
        return cartData != null ? cartData.getSelectedECouponSlaveId() : 0;
    }

    @Override
    public final void refreshCart() {
        // Unlike the loader path, this shows no loading state, and onCartResponse decides from the
        // return code whether to rebuild.
        couponService.reload(response -> {
            onCartResponse(response);
        });
    }

    private void reloadCart() {
        cartData = couponService.getCart();
        loadCoupons();
    }

    /**
     * A return code that from maps to null, and any code not listed, is ignored. Codes 5001, 5011
     * and 5012 rebuild the rows from the manager's cart. 5004 asks the manager for another fetch
     * whose result comes back here, so repeated 5004 responses keep fetching.
     */
    private void onCartResponse(ShoppingCartV4 response) {
        ApiReturnCode returnCode = ApiReturnCode.from(response.getReturnCode());
        if (returnCode == null) {
            return;
        }
        switch (returnCode) {
            case API5001:
                /* fall */
            case API5011:
                /* fall */
            case API5012:
                reloadCart();
                break;
            case API5004:
                couponService.addReloadListener(v -> onCartResponse(v));
                break;
            default: break;
        }
    }

    /**
     * Implemented by the activity to close the screen after the choice is saved.
     */
    public interface FinishListener {
        void onFinish();
    }

    enum CouponGroup { USEABLE, UNUSEABLE, UNMAT }
}

/*
 * Provides a ShoppingCartManager backed by the app-wide settings and app info, through one shared
 * factory instance. Each get builds a new anonymous manager. Its reload refreshes the cart and
 * reports through the reload listener, and addReloadListener fetches the cart and reports through
 * the calculate listener. removeItem stores the given id as the selected e-coupon slave id, clear
 * sets the route to Calculate, and getCart reads the stored cart data.
 */
package com.torlanix.module.coupon.ui.use.online;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;
import com.torlanix.module.coupon.service.OnCalculateShoppingCartListener;
import com.torlanix.module.coupon.service.ShoppingCartManager;
import com.torlanix.module.coupon.service.ShoppingCartReloadListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CouponOnlineServiceFactory implements Factory {
    private static final CouponOnlineServiceFactory instance = new CouponOnlineServiceFactory();

    public static CouponOnlineServiceFactory getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        return (ShoppingCartManager) Preconditions.checkNotNull(new ShoppingCartManager() {
            final IShoppingCartDataManager manager;
            {
                manager = TorlaNixApp.getAppSettings();
            }

            @Override
            public final void reload(ShoppingCartReloadListener cartReloadListener) {
                CompositeDisposableHelper cd = new CompositeDisposableHelper();
                // Each request gets its own new CompositeDisposableHelper, separate from the
                // activity's requestHolder.
                TorlaNixApp.getAppInfo().refreshShoppingCart(cd, cartReloadListener::onReloaded);
            }

            @Override
            public final void addReloadListener(OnCalculateShoppingCartListener listener) {
                CompositeDisposableHelper cd = new CompositeDisposableHelper();
                TorlaNixApp.getAppInfo().fetchShoppingCart(cd, listener::onCalculated);
            }

            @Override
            public final void removeItem(int keyId) {
                manager.updateSelectedEcouponSlaveId(keyId);
            }

            @Override
            public final void clear() {
                // The activity's onResume refreshes the cart only when the route is
                // GetShoppingCart, so that refresh is skipped after this call.
                manager.setRoute(IShoppingCartDataManager.AppRoute.Calculate);
            }

            @Override
            public final ShoppingCartData getCart() {
                return manager.getShoppingCart().getShoppingCartData();
            }
        }, "Cannot return null from a non-@Nullable @Provides method");
    }
}

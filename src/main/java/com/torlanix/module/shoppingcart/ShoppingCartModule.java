/*
 * Registers the shopping cart as a session module. start builds a ShoppingCartComponent from the
 * shared data manager and a new fetcher, and the navigator and controller getters hand out those
 * two objects. The most recently constructed instance is kept in a static field for global access.
 */
package com.torlanix.module.shoppingcart;

import androidx.annotation.NonNull;

import com.torlanix.AppInitializer;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.modules.session.IShoppingCartFetcher;
import com.torlanix.base.modules.session.SessionModule;
import com.torlanix.module.shoppingcart.di.ShoppingCartComponent;
import com.torlanix.module.shoppingcart.di.ShoppingCartComponentImpl;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;

public class ShoppingCartModule implements SessionModule {

    private static ShoppingCartModule instance;

    public ShoppingCartComponent component;

    public ShoppingCartModule() {
        instance = this;
    }

    @Override
    public final void start() {

        // getNavigator and getController both read component, so start must run before either of
        // them or they throw NullPointerException.
        component = new ShoppingCartComponentImpl.ShoppingCartComponentBuilderImpl((byte) 0)
                .setAppComponent(ShoppingCartDataManager.Companion.getInstance())
                .setCartComponent(new ShoppingCartFetcher())
                .build();

    }

    @Override
    public final String getTitle() {
        return ShoppingCartActivity.class.getName();
    }

    public static ShoppingCartModule getInstance() {
        // After initApp, this returns whatever instance holds, which stays null unless that call
        // constructed a ShoppingCartModule.
        if (instance == null) {
            AppInitializer.instance.initApp();
        }
        return instance;
    }

    @NonNull
    @Override
    public final IShoppingCartDataManager getNavigator() {
        return component.getAppComponent();
    }

    @NonNull
    @Override
    public final IShoppingCartFetcher getController() {
        return component.getCartComponent();
    }
}

/*
 * Declares the component pairing a shopping cart data manager with a fetcher, plus inject methods
 * that hand these objects to the cart screens and a presenter. The nested builder collects both
 * objects before build.
 */
package com.torlanix.module.shoppingcart.di;

import androidx.annotation.NonNull;

import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.base.modules.session.IShoppingCartFetcher;
import com.torlanix.module.shoppingcart.ui.ShoppingCartApiFragment;
import com.torlanix.module.shoppingcart.ui.ShoppingCartBaseActivity;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.ShoppingCartReachQtyPresenter;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.CheckoutAndDeliveryFragment;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions.ShoppingCartOtherOptionsFragment;
import com.torlanix.module.shoppingcart.ui.payment.ShoppingCartPaymentFragment;
import com.torlanix.module.shoppingcart.ui.payready.PayReadyFragment;

public interface ShoppingCartComponent {
    @NonNull
    IShoppingCartDataManager getAppComponent();

    /**
     * Returns the object that was passed to the builder's setCartComponent.
     */
    @NonNull
    IShoppingCartFetcher getCartComponent();

    /**
     * Each inject overload fills fields of the given object, and which fields are filled depends
     * on the target type.
     */
    void inject(@NonNull ShoppingCartApiFragment shoppingCartApiFragment);

    void inject(@NonNull ShoppingCartReachQtyPresenter shoppingCartReachQtyPresenter);

    void inject(@NonNull ShoppingCartBaseActivity shoppingCartActivity);

    void inject(@NonNull PayReadyFragment payReadyFragment);

    void inject(@NonNull ShoppingCartPaymentFragment shoppingCartPaymentFragment);

    void inject(@NonNull ShoppingCartOtherOptionsFragment shoppingCartOtherOptionsFragment);

    void inject(@NonNull CheckoutAndDeliveryFragment checkoutAndDeliveryFragment);

    /**
     * Both setters must be called before build; the implementing builder rejects null arguments
     * and fails at build time if a value was never set.
     */
    interface ShoppingCartComponentBuilder {
        @NonNull
        ShoppingCartComponentBuilder setAppComponent(@NonNull IShoppingCartDataManager appComponent);

        @NonNull
        ShoppingCartComponentBuilder setCartComponent(@NonNull IShoppingCartFetcher cartComponent);

        @NonNull
        ShoppingCartComponent build();
    }
}

/*
 * Holds the data manager and fetcher passed to its builder and assigns them to fields of the
 * screens and presenter given to inject. Every inject target except ShoppingCartBaseActivity
 * receives only the data manager; that activity also receives the fetcher. Instances exist only
 * through ShoppingCartComponentBuilderImpl.build, since the constructor is private.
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

import dagger.internal.Preconditions;

public final class ShoppingCartComponentImpl implements ShoppingCartComponent {
    /**
     * Both fields are final and set once from the builder; the getters return these same objects,
     * so every injected target shares them.
     */
    private final IShoppingCartDataManager appComponent;
    private final IShoppingCartFetcher cartComponent;

    private ShoppingCartComponentImpl(IShoppingCartDataManager appComponent, IShoppingCartFetcher cartComponent) {
        this.appComponent = appComponent;
        this.cartComponent = cartComponent;
    }

    @Override
    public final IShoppingCartDataManager getAppComponent() {
        return appComponent;
    }

    @Override
    public final IShoppingCartFetcher getCartComponent() {
        return cartComponent;
    }

    @Override
    public final void inject(@NonNull ShoppingCartApiFragment shoppingCartApiFragment) {
        shoppingCartApiFragment.cartStore = appComponent;
    }

    @Override
    public final void inject(@NonNull ShoppingCartReachQtyPresenter shoppingCartReachQtyPresenter) {
        shoppingCartReachQtyPresenter.view = appComponent;
    }

    @Override
    public final void inject(@NonNull ShoppingCartBaseActivity shoppingCartBaseActivity) {
        // The only target that receives both objects: the data manager as cartStore and the
        // fetcher as cartRepository.
        shoppingCartBaseActivity.cartStore = appComponent;
        shoppingCartBaseActivity.cartRepository = cartComponent;
    }

    @Override
    public final void inject(PayReadyFragment payReadyFragment) {
        payReadyFragment.cartStore = appComponent;
    }

    @Override
    public final void inject(ShoppingCartPaymentFragment shoppingCartPaymentFragment) {
        shoppingCartPaymentFragment.presenter = appComponent;
    }

    @Override
    public final void inject(ShoppingCartOtherOptionsFragment shoppingCartOtherOptionsFragment) {
        shoppingCartOtherOptionsFragment.eventListener = appComponent;
    }

    @Override
    public final void inject(CheckoutAndDeliveryFragment checkoutAndDeliveryFragment) {
        checkoutAndDeliveryFragment.dataSource = appComponent;
    }

    /**
     * Setters may be called in any order, and called again to replace a value; each returns this
     * so calls chain, as in ShoppingCartModule.start.
     */
    public static final class ShoppingCartComponentBuilderImpl implements ShoppingCartComponentBuilder {
        private IShoppingCartDataManager appComponent;
        private IShoppingCartFetcher cartComponent;

        /**
         * The no-argument constructor is private, so code outside the class goes through the byte
         * constructor.
         */
        private ShoppingCartComponentBuilderImpl() {

        }

        // Public entry point for creating a builder; the argument is ignored.
        public ShoppingCartComponentBuilderImpl(byte marker) {
            this();
        }

        @Override
        public final ShoppingCartComponent build() {
            // Dagger's checkBuilderRequirement throws IllegalStateException when a value was never
            // set, so a builder missing either setter fails here rather than yielding a component
            // with a null field.
            Preconditions.checkBuilderRequirement(appComponent, IShoppingCartDataManager.class);
            Preconditions.checkBuilderRequirement(cartComponent, IShoppingCartFetcher.class);
            // Each build call creates a new component from the values held at that moment.
            return new ShoppingCartComponentImpl(appComponent, cartComponent);
        }

        @Override
        public final ShoppingCartComponentBuilder setCartComponent(IShoppingCartFetcher cartComponent) {
            // checkNotNull throws NullPointerException for a null argument, so a null never
            // reaches build.
            this.cartComponent = Preconditions.checkNotNull(cartComponent);
            return this;
        }

        @Override
        public final ShoppingCartComponentBuilder setAppComponent(IShoppingCartDataManager appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}

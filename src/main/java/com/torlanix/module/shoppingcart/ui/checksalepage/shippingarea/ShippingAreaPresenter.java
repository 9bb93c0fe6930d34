/*
 * Connects the dropdown view to the shopping-cart data. On attach it pushes the area list and then
 * the current selection into the view. A selection is written to the data manager first and then
 * passed to the listener. The view's selection is not updated here.
 */
package com.torlanix.module.shoppingcart.ui.checksalepage.shippingarea;

import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.data.model.shoppingcart.v4.ShippingArea;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartData;

public final class ShippingAreaPresenter implements ShippingAreaContract.Presenter {
    private final IShoppingCartDataManager store;

    private final ShoppingCartData cartData;

    private final ShippingAreaContract.Listener listener;

    public ShippingAreaContract.View2 view;

    public ShippingAreaPresenter(IShoppingCartDataManager store, ShoppingCartData cartData,
                          ShippingAreaContract.Listener listener) {
        this.store = store;
        this.cartData = cartData;
        this.listener = listener;
    }

    @Override
    public final void attachView(ShippingAreaContract.View2 view) {
        this.view = view;
        // The list is set before the selection, so the view has its areas before setSelectedArea
        // runs.
        this.view.setAreaList(cartData.getShippingAreaList());
        this.view.setSelectedArea(cartData.getSelectedShippingArea());
    }

    @Override
    public final void selectArea(ShippingArea shippingArea) {
        // The store is updated before the listener runs, so the listener sees the new area already
        // saved.
        this.store.updateSelectedShippingArea(shippingArea);
        this.listener.onAreaSelected(shippingArea);
    }
}

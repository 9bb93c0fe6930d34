/*
 * Operations a cart activity offers: fetching the cart and its detail, clearing its pending
 * requests, and handing out the two buy-extra presenters. ShoppingCartBaseActivity implements all
 * five.
 */
package com.torlanix.module.shoppingcart.ui;

import com.torlanix.base.modules.session.OnFetchShoppingCartListener;
import com.torlanix.module.shoppingcart.callback.CartEmptyListener;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter;
import com.torlanix.module.shoppingcart.ui.checksalepage.buyextra.BuyExtraPresenter2;

public interface ShoppingCartView {
    void fetchShoppingCart(OnFetchShoppingCartListener listener);
    void fetchCartDetail(OnFetchShoppingCartListener listener, CartEmptyListener emptyListener);
    void clearSubscriptions();
    BuyExtraPresenter getBuyExtraPresenter();
    BuyExtraPresenter2 getBuyExtraHelper();
}

package com.torlanix.module.shoppingcart.ui.payready;

import android.content.Context;

import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.module.shoppingcart.ShoppingCartModule;
import com.torlanix.web.BaseWebFragment;

/**
 * The older pay step of the cart: the shop's pay-ready page (the url of the checkout, in the
 * "com.torlanix.extra.url" argument) in a web view.
 */
public class PayReadyFragment extends BaseWebFragment {

    public IShoppingCartDataManager cartStore;

    @Override
    public void onAttach(Context context) {
        ShoppingCartModule.getInstance().component.inject(this);
        super.onAttach(context);
    }
}

package com.torlanix.module.shoppingcart.ui;

import android.content.Context;

import com.torlanix.base.modules.session.IShoppingCartDataManager;

/**
 * A cart screen that works on the kept cart: the cart's data manager (injected into
 * ShoppingCartApiFragment on attach) and the cart requests of ShoppingCartApiFragment.
 */
public abstract class AbsShoppingCartDataFragment extends ShoppingCartApiFragment {

    protected IShoppingCartDataManager mIShoppingCartDataManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mIShoppingCartDataManager = cartStore;
    }
}

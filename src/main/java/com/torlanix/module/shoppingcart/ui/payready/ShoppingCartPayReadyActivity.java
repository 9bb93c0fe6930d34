package com.torlanix.module.shoppingcart.ui.payready;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torlanix.activity.NyBaseContentFragmentActivity;
import com.torlanix.web.BaseWebFragment;

/**
 * The pay-ready screen (scheme host shoppingcart_pay_ready, Navigator.createShoppingCartPayReady):
 * the shop's page at the url that a wallet's confirm or cancel message brings (LINE Pay, PXPay), in
 * PayReadyFragment.
 */
public class ShoppingCartPayReadyActivity extends NyBaseContentFragmentActivity {

    @Override
    public Fragment createFragment() {
        Bundle arguments = new Bundle();
        arguments.putString(BaseWebFragment.EXTRA_URL, getIntent().getStringExtra(
                "com.torlanix.base.utils.navigator.argument.provider.ShoppingCartPayReadyArgumentProvider.Url"));
        PayReadyFragment fragment = new PayReadyFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}

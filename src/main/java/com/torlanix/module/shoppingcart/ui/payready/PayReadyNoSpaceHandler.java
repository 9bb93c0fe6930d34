package com.torlanix.module.shoppingcart.ui.payready;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.module.shoppingcart.callback.ShoppingCartEventCallback;
import com.torlanix.web.UrlInterceptor;

/**
 * The pay page found no room for the cart's temperature zones: back to the cart's first step,
 * which then says so (ShoppingCartEventCallback.onSuccess hands it nospace=true).
 */
public final class PayReadyNoSpaceHandler implements UrlInterceptor {

    private final ShoppingCartEventCallback callback;

    public PayReadyNoSpaceHandler(ShoppingCartEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void intercept(FragmentActivity activity, Fragment fragment, WebView view, String url) {
        if (callback != null) {
            callback.onSuccess();
        }
    }
}

package com.torlanix.module.shoppingcart.ui.payready;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.module.shoppingcart.callback.ShoppingCartEventCallback;
import com.torlanix.web.UrlInterceptor;

/**
 * The pay page sent the member back to the cart: the cart loads again and its first step shows.
 */
public final class CartIndexHandler implements UrlInterceptor {

    private final ShoppingCartEventCallback callback;

    public CartIndexHandler(ShoppingCartEventCallback callback) {
        this.callback = callback;
    }

    @Override
    public void intercept(FragmentActivity activity, Fragment fragment, WebView view, String url) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}

package com.torlanix.web.handler;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.web.UrlInterceptor;

/**
 * A page of the shop that reports an error: shown in the same web view.
 */
public final class DefaultUrlHandler implements UrlInterceptor {

    @Override
    public void intercept(FragmentActivity activity, Fragment fragment, WebView view, String url) {
        view.loadUrl(url);
    }
}

package com.torlanix.web.handler;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.base.config.AppConfig;
import com.torlanix.web.UrlInterceptor;

/**
 * A link of the shop's page back home (ref=home): the app's home screen, closing this one.
 */
public final class HomeUrlHandler implements UrlInterceptor {

    @Override
    public void intercept(FragmentActivity activity, Fragment fragment, WebView view, String url) {
        activity.startActivity(AppConfig.config.getHomeIntent(activity));
        activity.finish();
    }
}

package com.torlanix.web.interceptor;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.AppInitializer;
import com.torlanix.base.modules.launcher.LauncherModule;
import com.torlanix.web.UrlInterceptor;

/**
 * Opens a link of the app's own pages in the app (through the deep link parser) and lets the
 * web view load any other link.
 */
public class DefaultUrlInterceptor implements UrlInterceptor {
    private final Context context;

    public DefaultUrlInterceptor() {
        this(null);
    }

    public DefaultUrlInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public void intercept(FragmentActivity activity, Fragment fragment, WebView view, String url) throws Exception {
        LauncherModule launcher = AppInitializer.getInstance().getFactory().createLauncherFromName(url);
        if (launcher != null) {
            launcher.attach(activity != null ? activity : context);
        } else {
            view.loadUrl(url);
        }
    }
}

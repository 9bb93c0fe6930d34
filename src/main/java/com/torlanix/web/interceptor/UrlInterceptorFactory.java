package com.torlanix.web.interceptor;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.AppInitializer;
import com.torlanix.web.UrlInterceptor;

/**
 * Gives an interceptor for a link that one of the app's own pages can open, or null when the web
 * view should load the link itself (or interception is off).
 */
public final class UrlInterceptorFactory {
    public boolean interceptEnabled;

    public UrlInterceptor create(FragmentActivity activity, String url) {
        if (!interceptEnabled || url == null) {
            return null;
        }
        if (AppInitializer.getInstance().getFactory().createLauncherFromName(url) == null) {
            return null;
        }
        return new DefaultUrlInterceptor(activity);
    }
}

package com.torlanix;

import android.os.Build;
import android.webkit.WebView;

import com.torlanix.base.config.AppConfig;
import com.torlanix.helper.CookieHelper;

public final class WebViewConfigurer {

    /**
     * Applies the shared WebView settings: debugging in debug builds, DOM storage,
     * removal of the system JavaScript interfaces and no saved passwords.
     */
    public static final void configure(WebView pWebView) {
        // A null WebView is ignored.
        if (pWebView == null) {
            return;
        }

        // setWebContentsDebuggingEnabled exists only from KITKAT, and it applies to every WebView
        // in the process, not only this one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (AppConfig.INSTANCE.isDebugToolEnabled()) {
                //启用 WebView ContentDebuggig , 在devices web inspect 会看到。
                WebView.setWebContentsDebuggingEnabled(true);
            }
        }

        pWebView.getSettings().setDomStorageEnabled(true);

        // Some older Android versions add these JavaScript interfaces by themselves. Removing them
        // keeps page scripts from calling them.
        pWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        pWebView.removeJavascriptInterface("accessibility");
        pWebView.removeJavascriptInterface("accessibilityTraversal");

        pWebView.getSettings().setSavePassword(false);

        CookieHelper.setSessionCookies(pWebView.getContext());
    }
}

/*
 * Shows the shopping notice HTML through BaseWebFragment. onCreate copies the HTML from the key
 * ShopInformationFragment writes into the "com.torlanix.extra.html" argument, using an empty
 * string when the key is absent, and sets the title. Link loads in the page are routed through
 * DefaultUrlInterceptor by the client this class supplies.
 */
package com.torlanix.shopintroduction;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.R;
import com.torlanix.helper.UiUtils;
import com.torlanix.web.BaseWebFragment;
import com.torlanix.web.UrlInterceptor;
import com.torlanix.web.interceptor.DefaultUrlInterceptor;
import com.torlanix.web.interceptor.UrlInterceptController;

public class ShopShoppingInfoFragment extends BaseWebFragment {
    final class ShoppingInfoWebViewClient extends BaseWebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
            final UrlInterceptController urlInterceptControler = new UrlInterceptController();
            final UrlInterceptor interceptor = new DefaultUrlInterceptor();
            // Returning true means the interceptor handled the URL and the WebView does not load
            // it. On any exception, the message is logged and false lets the WebView load the URL
            // itself.
            try {
                interceptor.intercept(getActivity(), null, webView, url);
            } catch (Exception e) {
                UiUtils.logWithCaller(e.getMessage());
                return false;
            }
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The argument copy and the title are both set before super.onCreate, so they are already
        // in place when the base class's onCreate runs.
        Bundle bundle = getArguments();
        String html = bundle.getString("com.torlanix.shopintroduction.shopping.info.notice.html",
                "");
        getArguments().putString("com.torlanix.extra.html", html);

        this.title = this.getString(R.string.sidebar_intro);

        super.onCreate(savedInstanceState);
    }

    @Override
    public final WebViewClient createWebViewClient() {
        return new ShoppingInfoWebViewClient();
    }
}

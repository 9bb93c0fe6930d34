/*
 * Shows a single web page in a WebView inflated from base_web_fragment. onCreate settles url and
 * html, keeping values a subclass set first and otherwise taking the fragment arguments.
 * onCreateView then configures the WebView, installs the client from createWebViewClient and calls
 * loadWebUrl. The WebView exists only between onCreateView and onDestroyView, so every public
 * helper checks it for null. BaseWebViewClient uses the fragment's progressBar and loadingView to
 * show loading state.
 */
package com.torlanix.web;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.torlanix.R;
import com.torlanix.WebViewConfigurer;
import com.torlanix.base.retrofit.CompositeDisposableHelper;
import com.torlanix.base.views.fragment.BaseFragment2;

/**
 * A screen that shows one web page: the url (or the html) that a subclass sets before onCreate, or
 * else the "com.torlanix.extra.url" / "com.torlanix.extra.html" arguments. Subclasses give their
 * own WebViewClient, based on BaseWebViewClient, to take over links.
 */
public class BaseWebFragment extends BaseFragment2 {
    public static final String EXTRA_URL = "com.torlanix.extra.url";
    public static final String EXTRA_HTML = "com.torlanix.extra.html";

    /**
     * Subclasses may assign url, html and title before calling super.onCreate; a non-empty value
     * set there wins over the arguments.
     */
    protected String url;
    protected String html;
    protected String title;
    protected String pageName;
    protected View loadingView;
    protected ProgressBar progressBar;
    /**
     * Cleaned up in onDestroy, so subscriptions a subclass adds here end with the fragment.
     */
    protected final CompositeDisposableHelper compositeDisposableHelper = new CompositeDisposableHelper();
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current url is also the default, so a missing argument leaves a subclass value
            // (or null) unchanged.
            if (TextUtils.isEmpty(url)) {
                url = args.getString(EXTRA_URL, url);
            }
            if (TextUtils.isEmpty(html)) {
                html = args.getString(EXTRA_HTML, html);
            }
        }
        // From here on html is non-null; an empty string means load the url instead.
        if (html == null) {
            html = "";
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_web_fragment, container, false);
        webView = view.findViewById(R.id.base_web_view);
        progressBar = view.findViewById(R.id.base_web_progressbar);
        loadingView = view.findViewById(R.id.base_web_loading);
        WebViewConfigurer.configure(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(createWebViewClient());
        loadWebUrl();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is applied only once the activity exists, and only when a subclass has set
        // one.
        if (!TextUtils.isEmpty(title)) {
            setActionBarTitle(title);
        }
    }

    @Override
    public void onDestroyView() {
        // Stopping and destroying the WebView releases it with the view; nulling the field makes
        // later calls such as reloadWebPage no-ops and getWebView return null.
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        compositeDisposableHelper.cleanUp();
        super.onDestroy();
    }

    /**
     * Subclasses return a BaseWebViewClient subclass here to keep the progress handling while
     * taking over links.
     */
    protected WebViewClient createWebViewClient() {
        return new BaseWebViewClient();
    }

    public WebView getWebView() {
        return webView;
    }

    public boolean hasWebUrl() {
        return !TextUtils.isEmpty(url);
    }

    /**
     * Shows the html when there is any, else loads the url.
     */
    public void loadWebUrl() {
        if (webView == null) {
            return;
        }
        if (!TextUtils.isEmpty(html)) {
            // Html wins over the url, which then only serves as the base address for relative
            // links in the html; with both set the url itself is never fetched.
            webView.loadDataWithBaseURL(url, html, "text/html", "utf-8", null);
        } else if (hasWebUrl()) {
            webView.loadUrl(url);
        }
    }

    public void reloadWebPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    /**
     * Shows the progress bar while a page loads and hides the loading view once it is shown.
     */
    public class BaseWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loading view is hidden here and never shown again in this class, so it covers
            // the first load only.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        /**
         * Returning false lets the WebView load every link itself.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }
}

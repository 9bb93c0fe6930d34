/*
 * Loads the URL passed in arguments, falling back to the question insert address, and sends each
 * navigation first to an interceptor from UrlInterceptorFactory. A non-null interceptor shows the
 * loading view and handles the URL, and the WebView then skips it. When there is no interceptor,
 * or it throws, the base client decides.
 */
package com.torlanix.web;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torlanix.data.ApiUrls;
import com.torlanix.web.interceptor.UrlInterceptorFactory;

/**
 * QuestionInsert web page.
 */
public class ExtraUrlWebFragment extends BaseWebFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // getArguments() must be non-null here; a missing key yields the fallback address.
        url = getArguments().getString("com.torlanix.extra.url", ApiUrls.getQuestionInsertUrl());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the loading view on every resume, including after a navigation was intercepted and
        // set it visible.
        loadingView.setVisibility(View.GONE);
    }

    @Override
    protected final WebViewClient createWebViewClient() {
        return new InterceptWebViewClient();
    }

    final class InterceptWebViewClient extends BaseWebViewClient {
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A fresh factory with interception enabled is built per navigation; a null
            // interceptor means ordinary loading.
            UrlInterceptorFactory factory = new UrlInterceptorFactory();
            factory.interceptEnabled = true;
            UrlInterceptor interceptor = factory.create(getActivity(), url);
            if (interceptor != null) {
                loadingView.setVisibility(View.VISIBLE);
                try {
                    interceptor.intercept(getActivity(), ExtraUrlWebFragment.this, view, url);
                    return true;
                } catch (Exception e) {
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

/*
 * Contract for handling a WebView navigation in place; intercept may throw any Exception.
 */
package com.torlanix.web;

import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public interface UrlInterceptor {

    void intercept(FragmentActivity activity, Fragment fragment, WebView view, String url) throws Exception;

}

/*
 * Facebook fan page: onCreate sets a fixed address and title and enables the options menu. The
 * menu callback shows both menu items on a WebViewContentActivity host, and onResume logs a screen
 * view.
 */
package com.torlanix.web;

import com.torlanix.R;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.torlanix.analytics.AnalyticsTracker;

/**
 * Facebook Fan Page web page.
 */
public class FanPageFragment extends BaseWebFragment {

    /**
     * Stores the value under "com.torlanix.extra.url" in the arguments bundle.
     */
    public static FanPageFragment newInstance(String value) {
        FanPageFragment fragment = new FanPageFragment();
        Bundle args = new Bundle();
        args.putString("com.torlanix.extra.url", value);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = "http://www.facebook.com/";
        title = getString(R.string.sidebar_fanpage);
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Inflates nothing itself; it only toggles items on a WebViewContentActivity host.
        if (getActivity() instanceof WebViewContentActivity) {
            WebViewContentActivity webViewContentActivity = (WebViewContentActivity) this.getActivity();
            webViewContentActivity.setMenuItemsVisible(true, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when the fragment is nested inside another fragment.
        if (getParentFragment() == null)
            AnalyticsTracker.logViewScreen(getString(R.string.fa_fan_page), null, null);
    }
}

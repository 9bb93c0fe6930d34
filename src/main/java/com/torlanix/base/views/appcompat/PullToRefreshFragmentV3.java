package com.torlanix.base.views.appcompat;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torlanix.analytics.ScreenTracker;
import com.torlanix.base.views.fragment.PullToRefreshFragment;

/**
 * A pull-to-refresh screen that inflates its content into the refresh layout made by
 * wrapContainer, and sends its own screen name.
 */
public abstract class PullToRefreshFragmentV3 extends PullToRefreshFragment {

    protected ViewGroup wrapContainer(LayoutInflater inflater, ViewGroup container) {
        return createRefreshLayout(inflater, container);
    }

    protected void setupRefreshLayout() {
        initRefresh();
    }

    /**
     * Ends the pull's spinner once the reload has answered.
     */
    protected void processRequestFinish() {
        onFinishRefresh();
    }

    protected void setGaScreenName(String screenName) {
        ScreenTracker.getInstance().sendScreenName(screenName);
    }
}

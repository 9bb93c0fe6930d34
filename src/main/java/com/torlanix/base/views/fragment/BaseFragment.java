package com.torlanix.base.views.fragment;

import com.torlanix.analytics.ScreenTracker;

/**
 * A screen with a title resource and its own screen-view hit.
 */
public class BaseFragment extends BaseFragment2 {

    public void setTitleRes(int titleRes) {
        setActionBarTitle(titleRes);
    }

    public void trackScreen(String screenName) {
        ScreenTracker.getInstance().logScreen(screenName);
    }
}

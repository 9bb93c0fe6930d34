package com.torlanix.base.views.appcompat;

import com.torlanix.analytics.ScreenTracker;
import com.torlanix.base.views.fragment.BaseFragment2;

/**
 * A screen under the activity's action bar that sends its screen name when it is set.
 */
public class ActionBarFragment extends BaseFragment2 {

    private String screenName;

    public String getScreenName() {
        return screenName;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
        ScreenTracker.getInstance().sendScreenName(screenName);
    }
}

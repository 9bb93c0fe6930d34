package com.torlanix;

import android.app.Activity;

import com.torlanix.base.censor.AgeVerificationActivity;

/**
 * The app's screen map (TorlaNixApp.component): which activity serves a screen that the start
 * hands on to.
 */
public final class AppComponent {

    private final Navigation navigation = new Navigation();

    public Navigation getNavigation() {
        return navigation;
    }

    public static final class Navigation {
        private final ActivityMap activityMap = new ActivityMap();

        public ActivityMap getActivityMap() {
            return activityMap;
        }
    }

    public static final class ActivityMap {
        public Class<? extends Activity> getAgeVerificationActivity() {
            return AgeVerificationActivity.class;
        }
    }
}

package com.torlanix.base.modules.promotion;

/**
 * The promotion module: started once; the home tab and the side bar show its list fragment, and
 * the bottom navigation is hidden on its own activities and fragments.
 */
public interface AppSettings {

    void start();

    String getFragmentClassName();

    String getPromotionListFragmentClassName();

    String activityClassName();

    String secondaryActivityClassName();

    String fragmentClassName();

    String secondaryFragmentClassName();
}

package com.torlanix.cms;

/**
 * A CMS page view as the hosting fragment drives it through its lifecycle.
 */
public interface CmsView {

    void onResume();

    /**
     * Called on pull to refresh; the page is loaded again.
     */
    void onPause();

    void onStop();

    void onTopBtnClicked();

    void resetData();
}

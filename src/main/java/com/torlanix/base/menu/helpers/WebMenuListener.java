package com.torlanix.base.menu.helpers;

/**
 * A web page menu listener for screens without a close item: reload arrives as
 * onRefreshIconClicked, close is ignored.
 */
public abstract class WebMenuListener implements WebViewMenuClickedListener {

    public abstract void onRefreshIconClicked();

    @Override
    public final void onReloadIconClicked() {
        onRefreshIconClicked();
    }

    @Override
    public void onCloseClicked() {
    }
}

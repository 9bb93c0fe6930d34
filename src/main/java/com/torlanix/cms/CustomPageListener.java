package com.torlanix.cms;

/**
 * Host of a hidden or custom CMS page.
 */
public interface CustomPageListener {

    void openPage(String productId);

    void showTurnBackDialog(String message);

    /**
     * The page title has arrived; hosts that show it override this.
     */
    default void onTitleChanged(String title) {
    }
}

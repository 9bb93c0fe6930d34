package com.torlanix.base.provider.analytics;

import com.torlanix.base.app.analytics.AnalyticsService;

/**
 * Where shared base code finds the app's analytics; AppInitializer sets the delegate.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    public AnalyticsService delegate;

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /**
     * A GA event (category, action, label).
     */
    public void sendEvent(String category, String action, String label) {
        if (delegate != null) {
            delegate.logCategoryEvent(category, action, label);
        }
    }

    /**
     * An item added to the member's favourites, with the view it was added from.
     */
    public void trackFavoriteAdd(String itemId, String itemName, Double price, String viewType) {
        if (delegate != null) {
            delegate.logAddToWishlist(itemId, itemName, price, viewType);
        }
    }

    public void trackFavoriteRemove(String itemId, String itemName, Double price) {
        if (delegate != null) {
            delegate.logRemoveFromWishlist(itemId, itemName, price);
        }
    }
}

package com.torlanix.base.app.analytics;

import android.content.Context;

/**
 * The app's analytics as the shared base code sees them (AnalyticsBridge hands them to the
 * trackers).
 */
public interface AnalyticsService {

    void clearScreenName();

    void logScreenName(String screenName);

    void logCategoryEvent(String category, String action, String label);

    void logActionEvent(String category, String action);

    void logTiming(String category, String name, String label, Long time);

    void logAppEntry(Context context);

    void logInit(Context context);

    void logAddToWishlist(String productName, String skuId, Double price, String currency);

    void logRemoveFromWishlist(String productName, String skuId, Double price);
}

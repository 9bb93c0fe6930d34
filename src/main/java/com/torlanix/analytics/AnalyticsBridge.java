/*
 * Implements the app's AnalyticsService interface by forwarding each call to the matching static
 * method of AnalyticsTracker. Callers can then depend on the interface instead of the tracker. The
 * class keeps no state of its own, so whatever call order the tracker needs applies through this
 * bridge too.
 */
package com.torlanix.analytics;

import android.content.Context;

import com.torlanix.base.app.analytics.AnalyticsService;

/**
 * App 記錄到各大統計服務一個接口
 */
public final class AnalyticsBridge implements AnalyticsService {

    /**
     * 結束目前的畫面統計
     */
    @Override
    public void clearScreenName() {
        AnalyticsTracker.clearScreenName();
    }

    /**
     * 開始目前的畫面統計
     * @param screenName 畫面代號
     */
    @Override
    public void logScreenName(String screenName) {
        AnalyticsTracker.logScreenName(screenName);
    }

    /**
     * 記錄事件
     */
    @Override
    public void logCategoryEvent(String category, String action, String label) {
        AnalyticsTracker.logCategoryEvent(category, action, label);
    }

    /**
     * 記錄事件
     */
    @Override
    public void logActionEvent(String category, String action) {
        AnalyticsTracker.logActionEvent(category, action);
    }

    /**
     * 記錄事件（耗時）
     */
    @Override
    public void logTiming(String category, String name, String label, Long time) {
        AnalyticsTracker.logTiming(category, name, label, time);
    }

    @Override
    public void logAppEntry(Context context) {
        AnalyticsTracker.logAppEntry(context);
    }

    @Override
    public void logInit(Context context) {
        // Passes the application context rather than the given context, cast to Application. If
        // getApplicationContext does not return an Application instance, the cast throws
        // ClassCastException before init runs.
        AnalyticsTracker.init((android.app.Application) context.getApplicationContext());
    }

    @Override
    public void logAddToWishlist(String productName, String skuId, Double price, String currency) {
        AnalyticsTracker.logAddToWishlist(productName, skuId, price, currency);
    }

    @Override
    public void logRemoveFromWishlist(String productName, String skuId, Double price) {
        AnalyticsTracker.logRemoveFromWishlist(productName, skuId, price);
    }
}

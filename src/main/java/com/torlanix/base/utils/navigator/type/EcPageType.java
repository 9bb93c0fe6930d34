package com.torlanix.base.utils.navigator.type;

import android.content.Context;

import com.torlanix.module.analytics.AnalyticsIds;

/**
 * Each constant holds a screen-name string resource id that format() uses as its pattern.
 */
public enum EcPageType {
    NONE(0),
    BuyExtra(AnalyticsIds.ScreenNames.ec_buyextra_zone),
    Category(AnalyticsIds.ScreenNames.ec_category),
    History(AnalyticsIds.ScreenNames.ec_history),
    HomeRecommendSalePage(AnalyticsIds.ScreenNames.ec_home_recommand_salepage),
    HomeHotSalePage(AnalyticsIds.ScreenNames.ec_home_hot_salepage),
    ProductHotSale(AnalyticsIds.ScreenNames.ec_productpage_hotsale),;
    private int titleResId;

    private EcPageType(int resId) {
        this.titleResId = resId;
    }

    /**
     * Placeholders in the resource string are filled from args; too few args for the placeholders
     * throws, and extra args are ignored.
     */
    public final String format(Context context, String... args) {
        return String.format(context.getString(this.titleResId), args);
    }
}

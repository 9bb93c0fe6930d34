/*
 * Turns tab title keys into display names using per-language maps from AppConfig, keyed by the
 * app's current language key.
 */
package com.torlanix.shopapp;

import com.torlanix.TorlaNixApp;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.CurrencyUtils;

import java.util.Map;

public final class TabUtils {

    public enum TabType {
        Home,
        SalePageList,
        HotSaleRanking,
        InfoModule,
        FacebookPage,
        Location,
        PromotionList
    }

    MainPagerAdapter pagerAdapter;

    int currentIndex = 0;

    public static final String getInfoModuleName() {
        return getDisplayName(TabType.InfoModule.name());
    }

    public static String getDisplayName(String pageTitle) {
        Map<String, String> display = AppConfig.INSTANCE.getDisplayNames().get(pageTitle);
        // Falls back to the default name when the current language has no entry.
        String languageKey = CurrencyUtils.getLanguageKey(TorlaNixApp.application);
        // Example: a key missing from the config gives an empty string. A key whose map lacks the
        // current language gives its defaultDisplayName value, which is null if that entry is also
        // missing.
        if (null != display) {
            if (null != display.get(languageKey)) {
                return !display.isEmpty() ? display.get(languageKey) : display.get("defaultDisplayName");
            } else {
                return display.get("defaultDisplayName");
            }
        } else {
            return "";
        }
    }

}

package com.torlanix.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.Currency2;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

/**
 * The language and the currency the app shows: the user's choice, else the shop's default (kept by
 * LanguageUtils), else the device language and the shop's currency (AppConfig). It gives the
 * values the server calls carry (Accept-Language, lang and currency cookies), the app's locale and
 * how prices are written. Prices are shown in the shop's currency at rate 1.
 */
public final class CurrencyUtils {

    private static Context appContext;

    private CurrencyUtils() {
    }

    /**
     * Keeps the application for the calls that take no context.
     */
    public static void init(Application application) {
        appContext = application;
    }

    private static Context context() {
        return appContext != null ? appContext : AppConfig.INSTANCE.getAppContext();
    }

    // ---- language ----

    /**
     * The language code, e.g. "zh-TW".
     */
    public static String getLanguage(Context context) {
        String language = LanguageUtils.getCurrentLanguage(context);
        if (language == null || language.isEmpty()) {
            language = Locale.getDefault().toLanguageTag();
        }
        return language;
    }

    public static String getLanguageCode(Context context) {
        return getLanguage(context);
    }

    /**
     * The key of the current language in the shop's display-name tables.
     */
    public static String getLanguageKey(Context context) {
        return getLanguage(context);
    }

    public static String getAcceptLanguage(Context context) {
        return getLanguage(context);
    }

    public static String getDefaultLanguageType(Context context) {
        String language = LanguageUtils.getDefaultLanguage(context);
        return language != null ? language : getLanguage(context);
    }

    public static List<String> getSupportedLanguages(Context context) {
        return LanguageUtils.getAvailableLanguages(context);
    }

    public static List<String> getLanguageList(Context context) {
        return LanguageUtils.getAvailableLanguages(context);
    }

    public static boolean hasLanguageSwitch(Context context) {
        return LanguageUtils.isLanguageEnabled(context);
    }

    public static String getLanguageDisplayName(Context context, String language) {
        String name = LanguageUtils.getLanguageMap(context).get(language);
        if (name == null) {
            Locale locale = Locale.forLanguageTag(language == null ? "" : language);
            name = locale.getDisplayName(locale);
        }
        return name;
    }

    /**
     * Discounts are written as "fold" rates (e.g. 9折 for 10% off) in Chinese.
     */
    public static boolean usesFoldDiscount(Context context) {
        return getLanguage(context).toLowerCase(Locale.ROOT).startsWith("zh");
    }

    public static Locale getLocale(Context context) {
        return Locale.forLanguageTag(getLanguage(context));
    }

    /**
     * The context with the app's language as its locale.
     */
    public static Context wrap(Context context) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(getLocale(context));
        return context.createConfigurationContext(configuration);
    }

    public static Context wrapContext(Context context) {
        return wrap(context);
    }

    /**
     * Puts the app's language into the activity's resources.
     */
    @SuppressWarnings("deprecation")
    public static void updateLocale(Activity activity) {
        Resources resources = activity.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        Locale locale = getLocale(activity);
        if (locale.equals(configuration.getLocales().get(0))) {
            return;
        }
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    // ---- currency ----

    private static String shopCurrencyCode() {
        return AppConfig.currencyCodeLazy.getValue();
    }

    /**
     * The chosen currency code, else the shop's, e.g. "TWD".
     */
    public static String getCurrencyCode(Context context) {
        String code = context != null ? LanguageUtils.getCurrentCurrency(context) : null;
        return code != null ? code : shopCurrencyCode();
    }

    public static Currency2 getCurrency(Context context) {
        return currencyOf(getCurrencyCode(context));
    }

    public static Currency2 getCurrency() {
        return getCurrency(context());
    }

    public static String getCurrencyName() {
        return getCurrencyCode(context());
    }

    public static boolean hasCurrencySwitch(Context context) {
        return LanguageUtils.isSwitchCurrencyEnabled(context);
    }

    public static List<String> getCurrencyList(Context context) {
        return LanguageUtils.getAvailableCurrencies(context);
    }

    /**
     * Prices are in the shop's own currency.
     */
    public static boolean isDefaultCurrency(Context context) {
        return shopCurrencyCode().equalsIgnoreCase(getCurrencyCode(context));
    }

    public static boolean isCurrencyShown(Context context) {
        return isDefaultCurrency(context);
    }

    /**
     * The key of the rate prices are converted with: the current currency code.
     */
    public static String getRateKey() {
        return getCurrencyCode(context());
    }

    public static String getPriceFormatOption(Context context) {
        return getCurrencyCode(context);
    }

    /**
     * The rate from the shop's currency to the one of the key; no other rates are known, so 1.
     */
    public static BigDecimal getRate(String rateKey) {
        return BigDecimal.ONE;
    }

    /**
     * Symbol, fraction digits and separators of a currency code; unknown codes are written with
     * the code and two digits.
     */
    static Currency2 currencyOf(String code) {
        switch (code == null ? "" : code.toUpperCase(Locale.ROOT)) {
            case "TWD":
                return new Currency2("TWD", "NT$", 0, ".", ",");
            case "HKD":
                return new Currency2("HKD", "HK$", 0, ".", ",");
            case "MYR":
                return new Currency2("MYR", "RM", 2, ".", ",");
            case "SGD":
                return new Currency2("SGD", "S$", 2, ".", ",");
            case "USD":
                return new Currency2("USD", "US$", 2, ".", ",");
            case "CNY":
                return new Currency2("CNY", "¥", 2, ".", ",");
            case "JPY":
                return new Currency2("JPY", "¥", 0, ".", ",");
            default:
                return new Currency2(code, code == null ? "" : code, 2, ".", ",");
        }
    }
}

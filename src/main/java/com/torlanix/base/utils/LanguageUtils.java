/*
 * Each setter writes one key of a single private preferences file with apply(), and each getter
 * reads it back, so these values outlive the process; only the locale list lives in a static field
 * for the current run. Stored string sets come back as new sorted lists, so edits made by callers
 * don't reach the stored set. When no language was chosen, the current language falls back to the
 * default and then to null, which CurrencyUtils replaces with the device locale.
 */
package com.torlanix.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * The shop's language and currency settings as the splash screen receives them from the server
 * (available languages, default, whether switching is on, available currencies) and the user's
 * choice, kept in preferences. CurrencyUtils reads them.
 */
public final class LanguageUtils {

    /**
     * All keys share this one file, so renaming the file or a key makes the users' earlier choices
     * read as unset.
     */
    private static final String PREFERENCES = "com.torlanix.language";
    private static final String KEY_AVAILABLE_LANGUAGES = "available_languages";
    private static final String KEY_DEFAULT_LANGUAGE = "default_language";
    private static final String KEY_LANGUAGE_ENABLED = "language_enabled";
    private static final String KEY_CURRENT_LANGUAGE = "current_language";
    private static final String KEY_SWITCH_CURRENCY_ENABLED = "switch_currency_enabled";
    private static final String KEY_AVAILABLE_CURRENCIES = "available_currencies";
    private static final String KEY_CURRENT_CURRENCY = "current_currency";

    /**
     * Volatile, so a list set on one thread is seen by readers on others; it starts empty and is
     * never null.
     */
    private static volatile List<String> localeList = Collections.emptyList();

    private LanguageUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        // Going through the application context means any context passed in reaches the same file.
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void setAvailableLanguages(Context context, Set<String> languages) {
        // The set is copied before it is stored; a null set throws NullPointerException in the
        // copy.
        prefs(context).edit().putStringSet(KEY_AVAILABLE_LANGUAGES, new HashSet<>(languages)).apply();
    }

    /**
     * The available language codes, sorted; empty before the server sent any.
     */
    public static List<String> getAvailableLanguages(Context context) {
        // The TreeSet sorts codes in natural string order: {"zh-TW", "en-US"} comes back as
        // [en-US, zh-TW].
        return new ArrayList<>(new TreeSet<>(prefs(context).getStringSet(KEY_AVAILABLE_LANGUAGES, Collections.emptySet())));
    }

    public static void setDefaultLanguage(Context context, String language) {
        prefs(context).edit().putString(KEY_DEFAULT_LANGUAGE, language).apply();
    }

    public static String getDefaultLanguage(Context context) {
        return prefs(context).getString(KEY_DEFAULT_LANGUAGE, null);
    }

    public static void setLanguageEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_LANGUAGE_ENABLED, enabled).apply();
    }

    public static boolean isLanguageEnabled(Context context) {
        // Switching counts as off until the server has said otherwise.
        return prefs(context).getBoolean(KEY_LANGUAGE_ENABLED, false);
    }

    public static boolean hasSelectedLanguage(Context context) {
        // True once setCurrentLanguage stored a non-null value, even when that value equals the
        // default.
        return prefs(context).contains(KEY_CURRENT_LANGUAGE);
    }

    public static void setCurrentLanguage(Context context, String language) {
        // Passing null removes the key, so hasSelectedLanguage turns false and getCurrentLanguage
        // falls back to the default again.
        prefs(context).edit().putString(KEY_CURRENT_LANGUAGE, language).apply();
    }

    /**
     * The chosen language, else the shop's default; null when neither is known.
     */
    public static String getCurrentLanguage(Context context) {
        // Example: with default "en-US" and no choice this gives "en-US"; after "zh-TW" is chosen,
        // "zh-TW" wins.
        return prefs(context).getString(KEY_CURRENT_LANGUAGE, getDefaultLanguage(context));
    }

    /**
     * Each available language code with its name in that language, e.g. "en-US" to
     * "English (United States)".
     */
    public static Map<String, String> getLanguageMap(Context context) {
        // A LinkedHashMap keeps the sorted order of the available list for whoever shows these
        // names.
        Map<String, String> map = new LinkedHashMap<>();
        for (String code : getAvailableLanguages(context)) {
            Locale locale = Locale.forLanguageTag(code);
            // Each name is written in its own language, whatever the app's locale is.
            map.put(code, locale.getDisplayName(locale));
        }
        return map;
    }

    public static void setSwitchCurrencyEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_SWITCH_CURRENCY_ENABLED, enabled).apply();
    }

    public static boolean isSwitchCurrencyEnabled(Context context) {
        return prefs(context).getBoolean(KEY_SWITCH_CURRENCY_ENABLED, false);
    }

    public static void setAvailableCurrencies(Context context, Set<String> currencies) {
        prefs(context).edit().putStringSet(KEY_AVAILABLE_CURRENCIES, new HashSet<>(currencies)).apply();
    }

    public static List<String> getAvailableCurrencies(Context context) {
        return new ArrayList<>(new TreeSet<>(prefs(context).getStringSet(KEY_AVAILABLE_CURRENCIES, Collections.emptySet())));
    }

    public static void setCurrentCurrency(Context context, String currencyCode) {
        // Passing null removes the choice, and CurrencyUtils then uses the shop's currency.
        prefs(context).edit().putString(KEY_CURRENT_CURRENCY, currencyCode).apply();
    }

    /**
     * The chosen currency, or null when none was chosen.
     */
    public static String getCurrentCurrency(Context context) {
        // Unlike the language, there is no stored default to fall back on.
        return prefs(context).getString(KEY_CURRENT_CURRENCY, null);
    }

    /**
     * The locales the server supports (kept for this run only).
     */
    public static void setLocaleList(List<String> locales) {
        // Null entries are dropped, and a null list gives an empty one.
        List<String> list = new ArrayList<>();
        if (locales != null) {
            for (String locale : locales) {
                if (locale != null) {
                    list.add(locale);
                }
            }
        }
        // Because the list is a copy wrapped as unmodifiable, later changes to the caller's list
        // don't show, and readers can't modify it.
        localeList = Collections.unmodifiableList(list);
    }

    public static List<String> getLocaleList() {
        return localeList;
    }
}

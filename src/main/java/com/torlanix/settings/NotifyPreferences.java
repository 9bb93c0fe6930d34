/*
 * Stores notification switches, referee details, the email language and a JSON copy of the email
 * notification settings in one private preference file. Boolean switches are read through
 * getEmailPreference and flipped by toggleEmailPref. syncEmailNotifyData then copies an email
 * switch into the stored JSON, so the toggle must run before the sync for the JSON to carry the
 * new value. Every write uses commit, which saves synchronously before returning.
 */
package com.torlanix.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.notify.EmailNotificationData;

/**
 * Wraps the shared preference file "com.torlanix.shared.preference". Boolean flags are read through
 * getEmailPreference, so the three email keys default to on and every other key defaults to off.
 */
public class NotifyPreferences {

    private static final String TAG = "b";
    Context context;
    public SharedPreferences preferences;

    public NotifyPreferences(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        this.preferences = context.getSharedPreferences("com.torlanix.shared.preference", 0);
    }

    public final boolean isServReplyEnabled() {
        // This key, like the other push keys and "newrefereelogin", falls to the default branch of
        // getEmailPreference, so each reads false until it is toggled on.
        return getEmailPreference("pref_serv_reply", this.preferences);
    }

    public final boolean isPromotionEnabled() {
        return getEmailPreference("pref_promotion", this.preferences);
    }

    public final boolean isPriceDropEnabled() {
        return getEmailPreference("pref_price_drop", this.preferences);
    }

    public final boolean isTradesOrderEnabled() {
        return getEmailPreference("pref_trades_order", this.preferences);
    }

    public final boolean isEcouponEnabled() {
        return getEmailPreference("pref_ecoupon", this.preferences);
    }

    public final String getLanguageType() {
        // When no language has been saved, the default comes from CurrencyUtils, resolved with the
        // stored context.
        return this.preferences.getString("com.torlanix.email.lang.type",
                CurrencyUtils.getDefaultLanguageType(context));
    }

    public final boolean isNewRefereeLogin() {
        return getEmailPreference("newrefereelogin", this.preferences);
    }

    public final void setNewRefereeStore(String storeName) {
        this.preferences.edit().putString("newrefereeStore", storeName).commit();
    }

    public final void setNewRefereeName(String refereeName) {
        this.preferences.edit().putString("newrefereeName", refereeName).commit();
    }

    public final void setNewRefereeLogin(boolean bNewRefereeLogin) {
        this.preferences.edit().putBoolean("newrefereelogin",
                bNewRefereeLogin).commit();
    }

    public final boolean isNewRefereeBindMan() {
        // Reads the flag directly instead of through getEmailPreference, with false when nothing
        // is stored.
        return this.preferences.getBoolean("newrefereebindman", false);
    }

    void toggleEmailPref(String key, SharedPreferences preferences) {
        // Reads the effective value, default included, so the first toggle of an unset key stores
        // the opposite of its default. An unset "pref_email_promotion" reads true and is saved as
        // false, while an unset "pref_promotion" reads false and is saved as true.
        boolean current = getEmailPreference(key, preferences);
        preferences.edit().putBoolean(key, !current).commit();
    }

    public void syncEmailNotifyData(String key, SharedPreferences preferences) {
        // With nothing stored this yields "", which Gson parses to null, so nothing is written
        // back until a JSON value exists under this key.
        String json = preferences.getString("pref_email_notify_data", "");
        EmailNotificationData emailNotificationData = ApiUrls.gson.fromJson(json, EmailNotificationData.class);
        if (emailNotificationData != null) {
            // Only the five listed keys change a field; any other key still re-serializes the
            // parsed object and saves it unchanged.
            switch (key) {
                case "pref_email_promotion":
                    emailNotificationData.setIsEnableEDM(getEmailPreference(key, preferences));
                    break;
                case "pref_email_price_drop":
                    emailNotificationData.setIsEnablePriceReduction(getEmailPreference(key, preferences));
                    break;
                case "pref_email_trades_order":
                    emailNotificationData.setIsEnableTradesOrder(getEmailPreference(key, preferences));
                    break;
                case "pref_sms_promote":
                    emailNotificationData.setIsEnableEdmSMS(getEmailPreference(key, preferences));
                    break;
                case "com.torlanix.email.lang.type":
                    emailNotificationData.setLanguageType(getLanguageType());
                    break;
            }
            preferences.edit().putString("pref_email_notify_data", ApiUrls.gson.toJson(emailNotificationData)).commit();
        }
    }

    static boolean getEmailPreference(String key, SharedPreferences preferences) {
        try {
            // email notifications are on by default, everything else is off
            switch (key) {
                case "pref_email_promotion":
                case "pref_email_price_drop":
                case "pref_email_trades_order":
                    return preferences.getBoolean(key, true);
                default:
                    return preferences.getBoolean(key, false);
            }
        } catch (ClassCastException e) {
            StringBuilder message = new StringBuilder();
            message.append("cannot cast key ");
            message.append(key);
            message.append(" to boolean");
            return false;
        }
    }
}

/*
 * Builds the ordered list of settings rows and applies switch changes through the holder's
 * NotifyPreferences. buildSettingItems reads each switch's current value when it creates the row,
 * so the list must be rebuilt after a change for the rows to show it. Push switches are flipped by
 * the toggle methods alone. The email and SMS switches go through the sync methods, which flip the
 * preference and then copy the new value into the stored JSON. Which rows appear depends on
 * feature flags and stored values, and these are read fresh on every build.
 */
package com.torlanix.settings;

import android.text.TextUtils;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.FeatureModule;
import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.notify.EmailNotificationData;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.R;
import com.torlanix.settings.item.ClearCacheItem;
import com.torlanix.settings.item.DividerItem;
import com.torlanix.settings.item.ECouponItem;
import com.torlanix.settings.item.EmailLangItem;
import com.torlanix.settings.item.EmailPriceDropItem;
import com.torlanix.settings.item.EmailPromotionItem;
import com.torlanix.settings.item.EmailSectionTitleItem;
import com.torlanix.settings.item.EmailTradesOrderItem;
import com.torlanix.settings.item.OpenSourceNoticeItem;
import com.torlanix.settings.item.OtherSectionTitleItem;
import com.torlanix.settings.item.PriceDropItem;
import com.torlanix.settings.item.PrivacyItem;
import com.torlanix.settings.item.PromotionItem;
import com.torlanix.settings.item.RatingItem;
import com.torlanix.settings.item.RefereeBoundItem;
import com.torlanix.settings.item.RefereeItem;
import com.torlanix.settings.item.SectionTitleItem;
import com.torlanix.settings.item.ServiceAnnouncementItem;
import com.torlanix.settings.item.ServiceReplyItem;
import com.torlanix.settings.item.SettingItem;
import com.torlanix.settings.item.SmsPromoteItem;
import com.torlanix.settings.item.TradesOrderItem;
import com.torlanix.settings.item.VersionItem;

import java.util.ArrayList;
import java.util.List;

public final class NotifySettingsPresenter {

    /**
     * Null until buildSettingItems first runs; each call replaces it with a new list instead of
     * clearing the old one.
     */
    List<SettingItem> items;
    List<NotifySettingsListener> listeners = new ArrayList<>();
    NotifyProfileReturnCode returnCode;
    private NotifySettingsHolder holder;

    public NotifySettingsPresenter(NotifySettingsHolder holder) {
        this.holder = holder;
    }

    public final void buildSettingItems() {
        items = new ArrayList<>();
        // The email language section appears only when all three conditions hold: the email gate
        // is on, the stored "com.torlanix.switch.email.lang.status" flag is true (false when
        // unset), and more than one language is supported.
        if (NotifySettingsHolder.isEmailFeatureEnabled() &&
                holder.notifyPreferences.preferences.getBoolean("com.torlanix.switch.email.lang.status", false) &&
                CurrencyUtils.getSupportedLanguages(holder.context).size() > 1) {
            items.add(new SectionTitleItem(getString2(R.string.setting_email_lang_notify_title)));
            // Shows the display name of the saved language type, which falls back to the default
            // language when none is saved.
            items.add(new EmailLangItem(CurrencyUtils.getLanguageDisplayName(holder.context,
                    holder.notifyPreferences.getLanguageType())));
        }
        items.add(new SectionTitleItem(getString2(R.string.setting_notify_title)));
        // The four push rows read "pref_..." keys that default to off, so they show unchecked
        // while nothing is stored.
        items.add(new PromotionItem(R.drawable.icon_common_sale,
                getString2(R.string.setting_promotion_title),
                getString2(R.string.setting_promotion_msg),
                holder.notifyPreferences.isPromotionEnabled()));
        items.add(new TradesOrderItem(R.drawable.icon_common_progress,
                getString2(R.string.setting_trades_order_title),
                getString2(R.string.setting_trades_order_msg),
                holder.notifyPreferences.isTradesOrderEnabled()));
        items.add(new PriceDropItem(R.drawable.icon_common_pricedrop,
                getString2(R.string.setting_price_drop_title),
                getString2(R.string.setting_price_drop_msg),
                holder.notifyPreferences.isPriceDropEnabled()));
        items.add(new ServiceReplyItem(R.drawable.icon_common_qa,
                getString2(R.string.setting_qa_title),
                getString2(R.string.setting_qa_msg),
                holder.notifyPreferences.isServReplyEnabled()));
        // This row is added only when the ECoupon feature module is enabled; when it is left out,
        // every later row moves up by one position.
        if (AppConfig.INSTANCE.isFeatureEnabled(FeatureModule.ECoupon)) {
            items.add(new ECouponItem(R.drawable.icon_ecoupon_price,
                    getString2(R.string.setting_ecoupon_title),
                    getString2(R.string.setting_ecoupon_msg),
                    holder.notifyPreferences.isEcouponEnabled()));
        }
        items.add(new EmailSectionTitleItem(getString2(R.string.setting_email_notify_title)));
        // Email rows read "pref_email_..." keys through getEmailPreference, so with nothing stored
        // they show checked. All three reuse the push rows' summary strings.
        items.add(new EmailPromotionItem(R.drawable.icon_common_sale,
                getString2(R.string.setting_email_promotion_title),
                getString2(R.string.setting_promotion_msg),
                NotifyPreferences.getEmailPreference("pref_email_promotion",
                        holder.notifyPreferences.preferences)));
        items.add(new EmailTradesOrderItem(R.drawable.icon_common_progress,
                getString2(R.string.setting_email_trades_order_title),
                getString2(R.string.setting_trades_order_msg),
                NotifyPreferences.getEmailPreference("pref_email_trades_order",
                        holder.notifyPreferences.preferences)));
        items.add(new EmailPriceDropItem(R.drawable.icon_common_pricedrop,
                getString2(R.string.setting_email_price_drop_title),
                getString2(R.string.setting_price_drop_msg),
                NotifyPreferences.getEmailPreference("pref_email_price_drop",
                        holder.notifyPreferences.preferences)));
        items.add(new SectionTitleItem(getString2(R.string.setting_sms_notify_title)));
        // The SMS key has no default-on case, so this row shows unchecked until it is toggled.
        items.add(new SmsPromoteItem(R.drawable.icon_common_sale,
                getString2(R.string.setting_sms_promote_title),
                getString2(R.string.setting_sms_promote_msg),
                NotifyPreferences.getEmailPreference("pref_sms_promote",
                        holder.notifyPreferences.preferences)));
        items.add(new DividerItem());
        items.add(new OtherSectionTitleItem(getString2(R.string.setting_other_title)));
        items.add(new VersionItem(R.drawable.icon_common_currentversion,
                getString2(R.string.setting_version_title),
                AppConfig.INSTANCE.getVersionName()));
        items.add(new RatingItem(R.drawable.icon_common_rate,
                getString2(R.string.setting_rating_title),
                getString2(R.string.setting_rating_msg)));

        if (AppConfig.INSTANCE.isFeatureEnabled(FeatureModule.Referee)) {
            // The bound referee row is chosen when a non-empty store name is saved. The referee
            // name is read separately and can still be null when it is passed to the format.
            String refereeStoreName = holder.notifyPreferences.preferences.getString("newrefereeStore", null);
            if (!TextUtils.isEmpty(refereeStoreName)) {
                String refereeName = holder.notifyPreferences.preferences.getString("newrefereeName", null);
                items.add(new RefereeBoundItem(R.drawable.icon_common_recommend,
                        getString2(R.string.referee),
                        String.format(getString2(R.string.setting_referee_msg2),
                                refereeStoreName, refereeName)));
            } else {
                // When the store name is missing or empty, the unbound row with the generic
                // summary is added instead.
                items.add(new RefereeItem(R.drawable.icon_common_recommend,
                        getString2(R.string.referee),
                        getString2(R.string.setting_referee_msg1)));
            }
        }

        items.add(new PrivacyItem(R.drawable.icon_common_privacy, getString2(R.string.setting_privacy_announcement)));
        // Depends on a config value that is read at build time, not stored in preferences.
        if (AppConfig.serviceAnnouncementEnabled.getValue()) {
            items.add(new ServiceAnnouncementItem(R.drawable.icon_common_service,
                    getString2(R.string.setting_service_announcement)));
        }
        items.add(new ClearCacheItem(R.drawable.icon_common_clean, getString2(R.string.setting_clear_temp_title)));
        items.add(new OpenSourceNoticeItem(R.drawable.icon_common_opensource,
                getString2(R.string.setting_3rd_party_sorfware_notice)));
    }

    String getString2(int resId) {
        // Resolves the string through the holder's context, so the text follows that context's
        // resources.
        return holder.context.getResources().getString(resId);
    }

    public final boolean isServReplyEnabled() {
        return holder.notifyPreferences.isServReplyEnabled();
    }

    public final boolean isPromotionEnabled() {
        return holder.notifyPreferences.isPromotionEnabled();
    }

    public final boolean isPriceDropEnabled() {
        return holder.notifyPreferences.isPriceDropEnabled();
    }

    public final boolean isTradesOrderEnabled() {
        return holder.notifyPreferences.isTradesOrderEnabled();
    }

    public final boolean isEcouponEnabled() {
        return holder.notifyPreferences.isEcouponEnabled();
    }

    public final void syncEmailPromotion() {
        // When the email gate is off the call does nothing: neither the preference nor the stored
        // JSON changes.
        if (NotifySettingsHolder.isEmailFeatureEnabled()) {
            // Toggle must come before sync, because the sync copies the freshly saved boolean into
            // the JSON. With nothing stored, the toggle saves false and the sync then sets the EDM
            // flag in the JSON to false.
            holder.notifyPreferences.toggleEmailPref("pref_email_promotion", holder.notifyPreferences.preferences);
            holder.notifyPreferences.syncEmailNotifyData("pref_email_promotion", holder.notifyPreferences.preferences);
        }
    }

    public final void syncEmailPriceDrop() {
        if (NotifySettingsHolder.isEmailFeatureEnabled()) {
            // Same toggle-then-sync order; with nothing stored, the price-drop switch goes from on
            // to off in both the preference and the JSON.
            holder.notifyPreferences.toggleEmailPref("pref_email_price_drop", holder.notifyPreferences.preferences);
            holder.notifyPreferences.syncEmailNotifyData("pref_email_price_drop", holder.notifyPreferences.preferences);
        }
    }

    public final void syncEmailTradesOrder() {
        if (NotifySettingsHolder.isEmailFeatureEnabled()) {
            holder.notifyPreferences.toggleEmailPref("pref_email_trades_order", holder.notifyPreferences.preferences);
            holder.notifyPreferences.syncEmailNotifyData("pref_email_trades_order", holder.notifyPreferences.preferences);
        }
    }

    public final void syncSmsPromote() {
        if (NotifySettingsHolder.isEmailFeatureEnabled()) {
            // The SMS switch starts off, so the first call saves true and copies true into the
            // JSON's EdmSMS field.
            holder.notifyPreferences.toggleEmailPref("pref_sms_promote", holder.notifyPreferences.preferences);
            holder.notifyPreferences.syncEmailNotifyData("pref_sms_promote", holder.notifyPreferences.preferences);
        }
    }

    NotifyPreferences getNotifyPreferences() {
        return holder.notifyPreferences;
    }

    public final EmailNotificationData getEmailNotifyData() {
        // Returns null when no JSON has been stored, because Gson parses the empty default to
        // null; callers must check for it.
        String json = holder.notifyPreferences.preferences.getString("pref_email_notify_data", "");
        return ApiUrls.gson.fromJson(json, EmailNotificationData.class);
    }

    public final void toggleServReply() {
        // Push toggles change only the preference, never the JSON, and the email gate does not
        // apply to them.
        holder.notifyPreferences.toggleEmailPref("pref_serv_reply", holder.notifyPreferences.preferences);
    }

    public final void togglePromotion() {
        holder.notifyPreferences.toggleEmailPref("pref_promotion", holder.notifyPreferences.preferences);
    }

    public final void togglePriceDrop() {
        holder.notifyPreferences.toggleEmailPref("pref_price_drop", holder.notifyPreferences.preferences);
    }

    public final void toggleTradesOrder() {
        holder.notifyPreferences.toggleEmailPref("pref_trades_order", holder.notifyPreferences.preferences);
    }

    public final void toggleEcoupon() {
        holder.notifyPreferences.toggleEmailPref("pref_ecoupon", holder.notifyPreferences.preferences);
    }
}

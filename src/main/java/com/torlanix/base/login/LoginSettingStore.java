package com.torlanix.base.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The shop's login settings from the splash screen: whether the shop is for members only and
 * whether it offers third-party login.
 */
public final class LoginSettingStore {

    private final SharedPreferences preferences;

    private LoginSettingStore(Context context) {
        this.preferences = context.getApplicationContext()
                .getSharedPreferences("com.torlanix.login.setting", Context.MODE_PRIVATE);
    }

    public static LoginSettingStore getInstance(Context context) {
        return new LoginSettingStore(context);
    }

    /**
     * A null answer counts as not members-only.
     */
    public void setMemberOnly(Boolean memberOnly) {
        preferences.edit().putBoolean("member_only", Boolean.TRUE.equals(memberOnly)).apply();
    }

    public boolean isMemberOnly() {
        return preferences.getBoolean("member_only", false);
    }

    public void setUseThirdPartyLogin(boolean useThirdPartyLogin) {
        preferences.edit().putBoolean("use_third_party_login", useThirdPartyLogin).apply();
    }

    public boolean isUseThirdPartyLogin() {
        return preferences.getBoolean("use_third_party_login", false);
    }
}

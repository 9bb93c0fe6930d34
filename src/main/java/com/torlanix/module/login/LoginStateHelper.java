package com.torlanix.module.login;

import android.webkit.CookieManager;

import com.torlanix.AppPreferences;
import com.torlanix.base.config.AppConfig;
import com.torlanix.helper.CookieHelper;

/**
 * The login state that a logout leaves besides the session store: the AUTH cookie on the custom
 * domain and the member code.
 */
final class LoginStateHelper {

    private LoginStateHelper() {
    }

    /**
     * CookieHelper also writes AUTH to the custom domain when one is configured, so it is expired
     * there too.
     */
    static void clearLoginState() {
        String customDomain = AppConfig.INSTANCE.getCustomDomain();
        if (!customDomain.isEmpty()) {
            CookieManager.getInstance().setCookie(customDomain, "AUTH" + CookieHelper.expiredCookieValue());
        }
    }

    /**
     * The splash fetches the member code again for the next member who logs in.
     */
    static void clearMemberState() {
        new AppPreferences().prefs.edit().remove("com.login.member.member.code").apply();
    }
}

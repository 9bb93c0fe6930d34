/*
 * Wraps the app's main private preferences file with typed getters and setters for the guid, the
 * member card id and code, push tokens, and a per-install client id. Every accessor goes through
 * the one prefs field, which the constructor fills and most methods refill if it has been cleared.
 * Getters return a fixed fallback, either empty text or -1, when a key is absent.
 */
package com.torlanix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.torlanix.base.auth.AccessTokenHolder;

/**
 * Shared preferences used across the app.
 */
public final class AppPreferences implements AccessTokenHolder {

    /**
     * The field is public and can be reassigned, which is why the accessors check it for null
     * before using it.
     */
    public SharedPreferences prefs = null;
    public AppPreferences() {
        super();
        initPrefs();
    }

    public void initPrefs() {
        prefs = TorlaNixApp.application.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        if(prefs == null) {
            initPrefs();
        }
        Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread, unlike the apply used by setCardId.
        editor.commit();
    }

    boolean hasKey(String key) {
        if(prefs == null) {
            initPrefs();
        }
        return prefs.contains(key);
    }

    @Override
    public final String getGuid() {
        if(prefs == null) {
            initPrefs();
        }
        if (prefs.contains("com.torlanix.app.guid")) {
            return prefs.getString("com.torlanix.app.guid", "");
        } else {
            return "";
        }
    }

    public final void setCardId(long cardId) {
        if(prefs == null) {
            initPrefs();
        }
        Editor editor = prefs.edit();
        editor.putLong("com.login.member.member.cardid", cardId);
        editor.apply();
    }


    public final Long getCardId() {
        if(prefs == null) {
            initPrefs();
        }
        // An absent card id reads as -1, so a stored -1 looks the same to callers as no card id.
        if (prefs.contains("com.login.member.member.cardid")) {
            return prefs.getLong("com.login.member.member.cardid", -1);
        } else {
            return -1L;
        }
    }

    /**
     * This method uses prefs without the null check, so it relies on the constructor having set
     * the field.
     */
    public final void saveGcmToken(String token) {
        Editor editor = prefs.edit();
        editor.putString("com.torlanix.gcm.token", token);
        editor.commit();
    }

    public final String getMemberCode() {
        if(prefs == null) {
            initPrefs();
        }
        if (prefs.contains("com.login.member.member.code")) {
            return prefs.getString("com.login.member.member.code", "");
        } else {
            return "";
        }
    }

    /**
     * The push registration token that the device was last registered with.
     */
    public final void setRegistrationId(String regId) {
        putString("com.torlanix.gcm.regid", regId);
    }

    /**
     * The id that tracking hits are sent under: made once per install and kept.
     */
    public final String getClientId() {
        if(prefs == null) {
            initPrefs();
        }
        String clientId = prefs.getString("com.torlanix.app.clientid", "");
        // An empty stored value is treated like a missing one. A new random UUID replaces it and
        // is committed before returning, so later calls get that same id.
        if (clientId.isEmpty()) {
            clientId = java.util.UUID.randomUUID().toString();
            putString("com.torlanix.app.clientid", clientId);
        }
        return clientId;
    }
}

/*
 * Reads a CRM flag from the application's private SharedPreferences file (mode 0), returning false
 * when the key was never written.
 */
package com.torlanix.shopapp;

import android.content.SharedPreferences;

import com.torlanix.TorlaNixApp;

public final class ShopContractSettingUtils {

    public static boolean isCrmEnabled() {
        return getPreferences().getBoolean("com.torlanix.shopapp.iscrmenabled", false);
    }

    public static SharedPreferences getPreferences() {
        return TorlaNixApp.application.getSharedPreferences("com.torlanix.shopapp.ShopContractSettingUtils", 0);
    }

}

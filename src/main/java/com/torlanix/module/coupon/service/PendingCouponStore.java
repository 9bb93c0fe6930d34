/*
 * Reads and writes pending-coupon values in the app's default SharedPreferences under fixed keys.
 * The id and first-download flag are only read here, while the coupon code can also be written.
 */
package com.torlanix.module.coupon.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PendingCouponStore {
    public final SharedPreferences preferences;

    public PendingCouponStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getPendingCouponId() {
        // -1 means no pending coupon id is stored.
        return preferences.getInt("com.torlanix.module.coupon.pending_coupon_id", -1);
    }

    public boolean isPendingFirstDownload() {
        return preferences.getBoolean("com.torlanix.module.coupon.pending_coupon_is_first_download", false);
    }

    public void setPendingCouponCode(String couponCode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("com.torlanix.module.coupon.pending_code_coupon_code", couponCode);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new code.
        editor.apply();
    }

    public String getPendingCouponCode() {
        return preferences.getString("com.torlanix.module.coupon.pending_code_coupon_code", "");
    }
}

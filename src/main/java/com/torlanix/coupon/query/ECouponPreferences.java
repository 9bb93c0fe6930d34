/*
 * Reads and writes the coupon popup state in the app's default SharedPreferences: the opt-out
 * flags, the last popup time, the per-type shown and picked flags, and a JSON list of the
 * e-coupons already drawn out. ECouponPopupManager reads these before fetching and writes them
 * when a dialog is shown. Every setter writes with commit, which blocks until the value is stored.
 */
package com.torlanix.coupon.query;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.ecoupon.ECouponDetail;
import com.torlanix.data.model.ecoupon.ECouponShopECoupon;
import com.torlanix.data.model.ecoupon.ECouponShopECouponList;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * ECoupon popup state kept in the default shared preferences
 */

public final class ECouponPreferences {

    /**
     * Package-visible so that the manager can read the shown flags with their literal keys.
     */
    SharedPreferences sharedPreferences;

    /**
     * Stores the broadcast flag; while it is true, fetchECoupons shows nothing.
     */
    public void setBroadcast(boolean isMentioned) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(BROADCAST, isMentioned);
        editor.commit();
    }

    public ECouponPreferences(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static final String BROADCAST = "com.ecouponshare.broadcast";

    private static final String NEVER_MENTION = "com.ecouponshare.never.mention";

    private static final String PROMOTION = "com.ecouponshare.promotion";

    private static final String LAST_TRIGGER_TIME = "com.ecouponshare.last.trigger";

    private static final String eCouponIsFirstDownloadPicked = "com.ecoupon.is.firstdownload.picked";
    private static final String eCouponIsFirstDownloadDialogShowed = "com.ecoupon.is.firstdownload.dialog.showed";

    private static final String couponIsFirstDownloadPicked = "com.coupon.is.firstdownload.picked";
    private static final String couponIsFirstDownloadDialogShowed = "com.coupon.is.firstdownload.dialog.showed";

    private static final String isShowFirstDownload = "com.is.show.firstdownload";

    public boolean isNeverMention() {
        // An absent key gives false, the same as the default, so a fresh install shows popups.
        if (sharedPreferences.contains(NEVER_MENTION)) {
            return sharedPreferences.getBoolean(NEVER_MENTION, false);
        }
        return false;
    }

    public boolean isBroadcast() {
        if (sharedPreferences.contains(BROADCAST)) {
            return sharedPreferences.getBoolean(BROADCAST, false);
        }
        return false;
    }

    /**
     * Serialises the whole list with Gson into one string under PROMOTION, replacing whatever was
     * stored there.
     */
    public void saveECouponList(ECouponShopECouponList mList) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        String listString = ApiUrls.gson.toJson(mList);
        editor.putString(PROMOTION, listString);
        editor.commit();
    }

    /**
     * Returns null when nothing has been saved yet; callers take null to mean that no drawn-out
     * coupon is remembered.
     */
    public ECouponShopECouponList getECouponList() {
        ECouponShopECouponList result = null;
        if (sharedPreferences.contains(PROMOTION)) {
            String listString = sharedPreferences.getString(PROMOTION, "");
            result = ApiUrls.gson.fromJson(listString, ECouponShopECouponList.class);
        }
        return result;
    }

    /**
     * Flattens every shop entry's e-coupons into a map keyed by the id as text, so duplicate ids
     * collapse to one entry. Each ShopECouponList and ECouponList must be non-null.
     */
    static HashMap<String, Integer> buildCouponIdMap(ECouponShopECouponList eCouponList) {
        HashMap<String, Integer> mMap = new HashMap<>();
        for (ECouponShopECoupon shopECoupon : eCouponList.ShopECouponList) {
            for (ECouponDetail eCouponDetail : shopECoupon.ECouponList) {
                mMap.put(String.valueOf(eCouponDetail.Id), eCouponDetail.Id);
            }
        }
        return mMap;
    }

    /**
     * Example: a last trigger 23 h 59 min ago gives toHours 23, so it is not due; 24 h or more is
     * due. With no stored time the interval is measured from 0, so the first run is due.
     */
    public boolean isTriggerDue() {
        long interval = System.currentTimeMillis() - getLastTrigger();
        return TimeUnit.MILLISECONDS.toHours(interval) >= 24;
    }

    public void setLastTrigger(long timeInMillis) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(LAST_TRIGGER_TIME, timeInMillis);
        editor.commit();
    }

    private long getLastTrigger() {
        if (sharedPreferences.contains(LAST_TRIGGER_TIME)) {
            return sharedPreferences.getLong(LAST_TRIGGER_TIME, 0);
        }
        return 0;
    }

    /**
     * ecoupon first download dialog
     */
    public boolean isFirstDownloadPicked() {
        // False until setFirstDownloadPicked has been called.
        return sharedPreferences.getBoolean(eCouponIsFirstDownloadPicked, false);
    }

    public void setFirstDownloadPicked() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(eCouponIsFirstDownloadPicked, true);
        editor.commit();
    }

    /**
     * The manager reads this same key as a literal in its selection, so once this is set the
     * first-download e-coupon dialog is not shown again.
     */
    public void setFirstDownloadDialogShown() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(eCouponIsFirstDownloadDialogShowed, true);
        editor.commit();
    }

    /**
     * coupon first download dialog
     */
    public boolean isCouponFirstDownloadPicked() {
        return sharedPreferences.getBoolean(couponIsFirstDownloadPicked, false);
    }

    public void setCouponFirstDownloadPicked() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(couponIsFirstDownloadPicked, true);
        editor.commit();
    }

    public void setCouponFirstDownloadDialogShown() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(couponIsFirstDownloadDialogShowed, true);
        editor.commit();
    }

    public boolean isShowFirstDownload() {
        // Unlike the other flags, this one defaults to true when it has never been set.
        return sharedPreferences.getBoolean(isShowFirstDownload, true);
    }

    public void setShowFirstDownload(boolean isShow) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(isShowFirstDownload, isShow);
        editor.commit();
    }

}

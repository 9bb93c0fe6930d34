/*
 * Decides whether the adult-content warning is shown, combining a status fixed at init with an
 * expiry time, a version code and a cancelable flag. save stores those three values both in static
 * fields and in preferences. The checks read the static fields first and fall back to NyRepo
 * getters while a field is still null, for example before save has run in this process.
 * getInstance returns null until init runs, and only the first init call takes effect.
 */
package com.torlanix.base.activity;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.repo.NyRepo;
import com.torlanix.base.repo.pref.PreferenceHelper;
import com.torlanix.data.model.censor.CensorInfo;

/**
 * Adult Censor Preference manager.
 */
public class AdultCensorManager {

    private static final String TAG = "c";

    /**
     * Set once by the constructor and read only by isEnabled.
     */
    private int status;

    /**
     * Stays null until save runs. The three cached fields are static, so every caller shares them
     * regardless of which instance it holds.
     */
    private static Integer cachedExpireTime;

    private static Integer cachedVersionCode;

    private static Boolean cachedCancelable;

    private static AdultCensorManager instance;

    private AdultCensorManager(int status) {

        this.status = status;
    }

    public static void init(int status) {
        if (instance == null) {
            instance = new AdultCensorManager(status);
        }
    }

    public static AdultCensorManager getInstance() {
        return instance;
    }

    /**
     * 是否要顯示年齢層警告
     *
     * 1. 是不是該帳號有設定顯示,
     * 2. 有登入且有設定可以收回, 則不給使用者看到
     * 3. 儲存的版本號需與目前版本相同
     * 4. 期限尚未過期
     *
     * @return
     */
    public final boolean shouldShowCensor() {
        // Short-circuit order: a disabled status returns false without reading any cached value.
        // Example: a logged-in user with cancelable true gets false even when the version matches
        // and the expiry is still ahead. A logged-out user skips the cancelable check entirely.
        return isEnabled() &&
                (!LoginChecker.isLoggedIn() || !isCancelable()) &&
                isVersionMatched() && isNotExpired();

    }

    public static boolean isCancelable() {
        return cachedCancelable != null ?
                cachedCancelable :
                NyRepo.getInstance().isCacheEnabled();
    }

    public final boolean isEnabled() {
        // Only status 1 enables the warning; 0 and every other value disable it.
        switch (status) {
            case 0:
                return false;

            case 1:
                return true;

            default:
                return false;
        }
    }

    private static boolean isNotExpired() {

        // The expiry is compared with the current time in whole seconds since the epoch and must
        // be strictly later. An expiry equal to the current second therefore counts as expired.
        int expireTime = cachedExpireTime != null ?
                cachedExpireTime :
                NyRepo.getInstance().getCacheLimit();
        int currentTime = (int) (System.currentTimeMillis() / 1000);

        new StringBuilder("currentTime: ").append(currentTime);
        new StringBuilder("expireTime: ").append(expireTime);

        if (expireTime > currentTime) {
            return true;
        }

        return false;
    }

    private static boolean isVersionMatched() {

        // A stored version that differs from the running app's version code, for example 120
        // against 121, hides the warning.
        int cachedVersion = cachedVersionCode != null ?
                cachedVersionCode :
                NyRepo.getInstance().getCacheVersion();
        if (cachedVersion == AppConfig.INSTANCE.getVersionCode()) {
            return true;
        }

        return false;
    }

    public static void save(CensorInfo info) {

        int versionCode = info.getVersionCode();
        int expiredTime = info.getExpireTime();
        boolean cancelable = info.isCancelable();

        new StringBuilder("versionCode: ").append(versionCode);
        new StringBuilder("expireTime: ").append(expiredTime);
        new StringBuilder("cancelable: ").append(cancelable);

        // The static fields are set before the preference writes, so the checks see the new values
        // at once. Each put is a separate synchronous commit.
        cachedExpireTime = expiredTime;
        cachedVersionCode = versionCode;
        cachedCancelable = cancelable;

        PreferenceHelper.get(NyRepo.getInstance().context).preferences
                        .edit().putInt("com.torlanix.adultcensor.expiretime", expiredTime).commit();
        PreferenceHelper.get(NyRepo.getInstance().context).preferences
                        .edit().putInt("com.torlanix.adultcensor.versioncode", versionCode).commit();
        PreferenceHelper.get(NyRepo.getInstance().context).preferences
                        .edit().putBoolean("com.torlanix.adultcensor.cancelable", cancelable).commit();

    }

}

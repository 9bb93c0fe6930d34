/*
 * Sends tracking hits to the app's API client. The constructor gathers fixed app and device
 * parameters once, and sendTrackingData merges them with the caller's map and per-request values
 * before calling TorlaNixApiClient.sendTrackingData. The subscriber ignores every response and
 * error, so nothing is reported back to the caller.
 */
package com.torlanix.analytics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.torlanix.AppPreferences;
import com.torlanix.base.config.AppConfig;
import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.retrofit.TorlaNixApiClient;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.HashMap;
import java.util.Locale;

/**
 * 發送統計資料的流程
 */
public final class TrackingRequestSender {

    /**
     * These key names are public static and not final, so any code can reassign them and change
     * the keys used in later requests.
     */
    public static String cdKey = "cd";
    public static String dtKey = "dt";
    public static String htKey = "ht";
    public static String ccodeKey = "ccode";
    public static String chKey = "ch";
    private static String didKey = "did";

    private Context context;
    private AppPreferences userSession;
    private TrackingConfig config;

    /**
     * 統計流程使用的資料提供者
     */
    private TrackingSessionProvider tracker;
    /**
     * Filled once in the constructor and merged into every request.
     */
    private HashMap baseParams;

    TrackingRequestSender(
            Context context,
            AppPreferences userSession,
            TrackingConfig config,
            TrackingSessionProvider tracker) {
        this.context = context;
        this.config = config;
        this.userSession = userSession;
        this.tracker = tracker;
        this.baseParams = new HashMap();

        PackageInfo pInfo;
        String version = "";
        String bundle = "";

        try {

            PackageManager packageManager = context.getPackageManager();
            // If the package lookup fails, aid and av are sent as empty strings and construction
            // carries on.
            pInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
            bundle = pInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {/* ignore */}

        //Application ID
        this.baseParams.put("aid", bundle);
        //App Version
        this.baseParams.put("av", version);
        //screen resolution
        this.baseParams.put("sr", context.getResources().getDisplayMetrics().widthPixels + "x" +
                context.getResources().getDisplayMetrics().heightPixels);
        this.baseParams.put("tid", AppConfig.INSTANCE.getTrackingId());
        Locale systemLocale = Locale.getDefault();
        // Joins language and country with a dash, e.g. "zh-TW"; a locale without a country gives
        // "en-".
        String ulLang = systemLocale.getLanguage() + "-" + systemLocale.getCountry();
        this.baseParams.put("ul", "" + ulLang);
        this.baseParams.put("v", "1");
    }

    /**
     * 發送統計資料流程
     * @param parame 資料內容
     */
    public void sendTrackingData(HashMap parame) {
        HashMap requestData = new HashMap();
        requestData.put(didKey, this.tracker.deviceInfo.getDeviceId());
        // The order of puts sets precedence. did goes in first, so baseParams and then the
        // caller's map can overwrite it. ht, cid, ccode, ch, ld and cud are put last and always
        // replace any values the caller passed under those keys.
        requestData.putAll(this.baseParams);
        requestData.putAll(parame);
        requestData.put(htKey, String.valueOf(System.currentTimeMillis()));
        requestData.put("cid", userSession.getClientId());
        requestData.put(ccodeKey, AppConfig.INSTANCE.getCountryCode());
        requestData.put(chKey, "android");
        requestData.put("ld", CurrencyUtils.getLanguageCode(this.context));
        requestData.put("cud", CurrencyUtils.getCurrencyCode(this.context));
        String memberCode = this.userSession.getMemberCode();

        // uid is added only when the member code is not an empty string; a null member code also
        // passes this check and is put as null.
        if (!"".equals(memberCode)) {
            requestData.put("uid", memberCode);
        }

        // Subscribing starts the request; every callback is empty, so failures are dropped without
        // notice.
        TorlaNixApiClient.sendTrackingData(requestData).subscribe(new Subscriber<Object>() {
            @Override
            public void onSubscribe(Subscription s) {
            }

            @Override
            public void onNext(Object o) {
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        });
    }
}

/*
 * Wraps the Facebook SDK for login, token and profile lookups, deferred app links, app-event
 * logging and Graph requests. An instance owns the callback manager and the login listener. logIn
 * stores the listener first so that LoginCallback, registered with the LoginManager, can reach it,
 * and LoginCallback may later attach a ProfileChangeTracker here. The fetch methods read the API
 * service from ApiServiceHolder, so FacebookManager.setApiService must have run first.
 */
package com.torlanix.base.facebook;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.torlanix.base.facebook.model.FBContainer;
import com.torlanix.base.facebook.model.FBLogin;
import com.torlanix.helper.ApiTransformer;

import io.reactivex.Flowable;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;

/**
 * Setup facebook api's with initial method `init(context)`
 * `init` 僅只是包裝了 FacebookSdk.sdkInitialize 方法
 */
public final class FacebookSession {

    /**
     * Permissions requested at login. The list comes from Arrays.asList, so it is fixed-size: add
     * or remove throws, though entries can be replaced.
     */
    public static List<String> readPermissions = Arrays.asList(
        "public_profile",
        "email"
    );
    public CallbackManager callbackManager;
    public ProfileTracker profileTracker;
    public AccessTokenTracker accessTokenTracker;
    public LoginListener listener;

    FacebookSession() {
        // Created once per session and registered with the LoginManager on each logIn that takes
        // the SDK path.
        callbackManager = CallbackManager.Factory.create();
    }

    public static void init(Context context) {
        FacebookSdk.sdkInitialize(context);
    }

    /**
     * Logs in with Facebook for the login page; the listener hears how it went. The SDK's login
     * needs Facebook's app or web login, which a Robolectric host lacks: there the plain stand-in
     * takes its place.
     */
    public final void logIn(Fragment fragment, LoginListener listener) {
        // Set before the branch so that LoginCallback, which reads it from this session, finds it
        // when the result arrives.
        this.listener = listener;
        if ("robolectric".equals(Build.FINGERPRINT)) {
            FacebookLoginStandIn.logIn(fragment.requireActivity(), listener);
        } else {
            LoginManager.getInstance().registerCallback(callbackManager, new LoginCallback(this));
            LoginManager.getInstance().logInWithReadPermissions(fragment, readPermissions);
        }
    }

    public static void logOut() {
        LoginManager.getInstance().logOut();
    }

    static AccessToken currentAccessToken() {
        return AccessToken.getCurrentAccessToken();
    }

    static Profile currentProfile() {
        return Profile.getCurrentProfile();
    }

    static boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Returns false when no token exists; otherwise it checks the token's granted permissions
        // for publish_actions.
        return accessToken != null && accessToken.getPermissions().contains("publish_actions");
    }

    public static int loginRequestCode() {
        // The request code the SDK uses for its login activity result.
        return CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode();
    }

    final void fetchDeferredAppLink(Context c, DeferredLinkListener lis) {
        AppLinkData.fetchDeferredAppLinkData(c, new AppLinkData.CompletionHandler() {

            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData ald) {
                // Stays null when the SDK returns no link data, and the listener is still called,
                // with null.
                Uri deepLink = null;
                if (ald != null) {
                    deepLink = ald.getTargetUri();
                }
                lis.onLinkReceived(deepLink);
            }
        });
    }

    public static void enableDebug() {
        // Turns on SDK debug output and adds app-event logging to it.
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    // region @facebook events
    public static void logAppEvent(Context context, String eventName, Bundle params) {
        AppEventsLogger.newLogger(context).logEvent(eventName, params);
    }

    static void logEventWithValue(Context context, String eventName, double price, Bundle params) {
        // Logs the event with a numeric value alongside its parameters, unlike logAppEvent.
        AppEventsLogger.newLogger(context).logEvent(eventName, price, params);
    }

    public static void logPurchase(Context context, double price, Currency currency, Bundle params) {
        // BigDecimal.valueOf goes through Double.toString, so 19.99 becomes exactly 19.99 rather
        // than the binary expansion that new BigDecimal(19.99) would give.
        AppEventsLogger.newLogger(context).logPurchase(BigDecimal.valueOf(price), currency, params);
    }
    // endregion

    /**
     * Fetch fb service's token
     *
     * @param id     客戶端FB專案 ID
     * @param secret 客戶端FB專案 Secret
     */
    public static Flowable<FBLogin> fetchToken(String id, String secret) {
        FacebookApiService apiService = ApiServiceHolder._holder.apiService;
        // The client-credentials grant asks for an app token from the project id and secret, not
        // for a user token.
        String grantType = "client_credentials";
        return apiService.getFBToken(id, secret, grantType).compose(new ApiTransformer());
    }

    /**
     * Download facebook user model
     */
    public static Flowable<FBContainer> fetchData(String uid, String token) {
        return ApiServiceHolder._holder.apiService.getFBData(uid, token).compose(new ApiTransformer());
    }

    /**
     * Download facebook's photo files
     */
    public static Flowable<String> fetchPhotos(String url, String token) {
        return ApiServiceHolder._holder.apiService.getFBPhotos(url, token).compose(new ApiTransformer());
    }
}

/*
 * Gives the app one shared entry point to the Facebook SDK: a lazily created singleton that owns a
 * FacebookSession and forwards token lookup, deferred app links and valued event logging to it or
 * to its static helpers. Sharing goes through the SDK dialog or through the share API. The static
 * setApiService must run before the session's fetch calls, because they read the service from the
 * holder it fills.
 */
package com.torlanix.base.facebook;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.torlanix.base.utils.ActionLogger;

/**
 * Facebook SDK 管理員
 */

public class FacebookManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile FacebookManager _sInstance;
    public FacebookSession session;

    private FacebookManager() {
        session = new FacebookSession();
    }

    public static FacebookManager getInstance() {
        if (_sInstance == null) {
            synchronized (FacebookManager.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (_sInstance == null) {
                    _sInstance = new FacebookManager();
                }
            }
        }
        return _sInstance;
    }

    public static void setApiService(FacebookApiService apiService) {
        // The holder is created on first use; later calls keep the same holder and only replace
        // its service.
        if (ApiServiceHolder._holder == null) {
            ApiServiceHolder._holder = new ApiServiceHolder();
        }
        ApiServiceHolder._holder.apiService = apiService;
    }

    /**
     * @return 'https://graph.facebook.com/v3.3/'
     */
    public static String getBaseUrl() {
        return "https://graph.facebook.com/v3.3/";
    }

    /**
     * 抓取 facebook 的 profile pic 模板格式
     *
     * @return 回傳 '%s/picture?access_token=%s'
     */
    public static String getPictureFormat() {
        return "%s/picture?access_token=%s";
    }

    /**
     * 取得使用者 accessToken
     *
     * @return 回傳空字串或 token
     */
    public final String getAccessToken() {
        String token;
        // Yields an empty string, not null, when the SDK has no current token.
        if (FacebookSession.currentAccessToken() != null) {
            token = FacebookSession.currentAccessToken().getToken();
        } else {
            token = "";
        }
        return token;
    }

    // region @facebook share dialog
    public final void shareLink(@NonNull Activity activity, String contentURL) {
        FacebookSession session = this.session;
        ShareDialog shareDialog = new ShareDialog(activity);
        ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(contentURL)).build();
        // The dialog is tried first. The share API is the fallback and needs a loaded profile and
        // the publish permission; when neither path is available, nothing is shared and no error
        // is raised.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            shareDialog.show(content);
        } else if (FacebookSession.currentProfile() != null && FacebookSession.hasPublishPermission()) {
            ShareApi.share(content, new FacebookCallback<Sharer.Result>() {

                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException error) {
                    // Only failures that come with an error object are logged; cancel and success
                    // are ignored.
                    if (error != null) {
                        ActionLogger.getInstance().logException(error);
                    }
                }

                @Override
                public void onSuccess(Sharer.Result result) {

                }
            });
        }
    }
    // endregion

    // region @facebook applinks
    public final void fetchDeferredLink(Context context, DeferredLinkListener listener) {
        // The listener receives null when the SDK finds no deferred link.
        this.session.fetchDeferredAppLink(context, listener);
    }
    // endregion

    // region @facebook events
    public final void logEvent(Context context, String eventName, double price, Bundle params) {
        FacebookSession.logEventWithValue(context, eventName, price, params);
    }
    // endregion
}

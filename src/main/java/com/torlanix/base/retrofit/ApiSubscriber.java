package com.torlanix.base.retrofit;

import android.util.Log;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber for TorlaNixApiClient calls. Subclasses handle onNext; errors are logged and
 * completion is ignored unless a subclass overrides them.
 */
public abstract class ApiSubscriber<T> extends DisposableSubscriber<T> {

    private static final String TAG = "ApiSubscriber";

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, "api error", e);
    }

    @Override
    public void onComplete() {
    }
}

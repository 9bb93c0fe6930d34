/*
 * Gives access to the session token and cache settings by looking up the auth and cache stores
 * with the application context on each call.
 */
package com.torlanix.base.repo;

import android.content.Context;

import com.torlanix.base.repo.auth.AuthStore;
import com.torlanix.base.repo.store.CacheStore;

public final class NyRepo {
    public static NyRepo instance;
    public Context context;

    public NyRepo(Context context) {
        // Keeps only the application context, so this object holds no Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Throws until the public instance field has been assigned; the constructor does not assign
     * it.
     */
    public static NyRepo getInstance() {
        if (instance == null) {
            throw new IllegalStateException("NyRepo is not init");
        }
        return instance;
    }

    public final String getSessionToken() {
        return AuthStore.getInstance(context).getToken();
    }

    public final int getCacheVersion() {
        return CacheStore.getInstance(context).getVersion();
    }

    public final int getCacheLimit() {
        return CacheStore.getInstance(context).getLimit();
    }

    public final boolean isCacheEnabled() {
        return CacheStore.getInstance(context).isEnabled();
    }
}

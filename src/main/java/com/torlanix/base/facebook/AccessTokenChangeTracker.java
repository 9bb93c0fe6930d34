/*
 * Extends the Facebook SDK access-token tracker and keeps the session it was created for in a
 * package-visible field.
 */
package com.torlanix.base.facebook;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;

/**
 * A basic access token tracker
 */
public final class AccessTokenChangeTracker extends AccessTokenTracker {

    final FacebookSession session;

    public AccessTokenChangeTracker(FacebookSession fb) {
        session = fb;
    }

    @Override
    public void onCurrentAccessTokenChanged(AccessToken oldToken, AccessToken newToken) {
    }
}

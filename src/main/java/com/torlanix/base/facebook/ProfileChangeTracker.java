/*
 * Extends the SDK profile tracker and forwards every profile change to the listener given at
 * construction; the old and new profiles are ignored.
 */
package com.torlanix.base.facebook;

import com.facebook.Profile;
import com.facebook.ProfileTracker;

/**
 * A basic profile change tracker
 */
final class ProfileChangeTracker extends ProfileTracker {
    final FacebookSession session;

    final LoginListener listener;

    ProfileChangeTracker(FacebookSession fb, LoginListener ls) {
        session = fb;
        listener = ls;
    }

    @Override
    public void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
        this.listener.onProfileChanged();
    }
}

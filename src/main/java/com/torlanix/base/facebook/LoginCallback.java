/*
 * Receives the SDK login result for a FacebookSession and relays each outcome to that session's
 * listener, which logIn must have set.
 */
package com.torlanix.base.facebook;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.login.LoginResult;

/**
 * A callback from facebook SDK to receive when login returned
 */
public final class LoginCallback implements FacebookCallback<LoginResult> {
    final FacebookSession session;

    public LoginCallback(FacebookSession fs) {
        session = fs;
    }

    @Override
    public void onCancel() {
        session.listener.onLoginCancel();
    }

    @Override
    public void onError(FacebookException fe) {
        session.listener.onLoginError();
    }

    @Override
    public void onSuccess(LoginResult Job) {
        session.listener.onLoginSuccess();
        FacebookSession fs = this.session;
        // When the profile has not loaded yet, a tracker is stored on the session so that the
        // listener hears onProfileChanged once the profile arrives.
        if (Profile.getCurrentProfile() == null)
            fs.profileTracker = new ProfileChangeTracker(fs, fs.listener);
    }
}

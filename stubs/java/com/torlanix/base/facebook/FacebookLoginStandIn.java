/*
 * Stand-in for the Facebook login where the Facebook SDK's login cannot run (a host without
 * Facebook's app or web login, such as Robolectric): a plain dialog takes the Facebook account's
 * email and makes the SDK's current access token for it ("fbtoken-" + email, the form the
 * stand-in shop server reads), as the SDK's login would.
 */
package com.torlanix.base.facebook;

import android.app.Activity;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;

final class FacebookLoginStandIn {

    private FacebookLoginStandIn() {
    }

    static void logIn(Activity activity, LoginListener listener) {
        EditText email = new EditText(activity);
        email.setHint("Facebook email");
        new AlertDialog.Builder(activity)
                .setTitle("Facebook")
                .setView(email)
                .setPositiveButton("Log in", (dialog, which) -> {
                    String account = email.getText().toString().trim();
                    if (account.isEmpty()) {
                        listener.onLoginError();
                        return;
                    }
                    AccessToken.setCurrentAccessToken(new AccessToken("fbtoken-" + account, FacebookSdk.getApplicationId(),
                            account, FacebookSession.readPermissions, null, null, AccessTokenSource.WEB_VIEW, null, null, null));
                    listener.onLoginSuccess();
                })
                .setNegativeButton("Cancel", (dialog, which) -> listener.onLoginCancel())
                .setCancelable(false)
                .show();
    }
}

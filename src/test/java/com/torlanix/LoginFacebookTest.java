/*
 * Logs in through the Facebook button, whose login dialog takes an email, and checks the result. A
 * known member ends logged in with the data store marking a Facebook login, and an unknown email
 * leaves the app logged out. The helpers shared from LoginTest open the login screen and walk
 * through the end-of-login dialog and toast.
 */
package com.torlanix;

import static com.torlanix.LoginTest.finishLogin;
import static com.torlanix.LoginTest.openLogin;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.torlanix.base.activity.LoginChecker;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** M8: the Facebook login (the served SDK where it runs, here its stand-in) and the API3101 path. */
@RunWith(RobolectricTestRunner.class)
public class LoginFacebookTest extends ShopServerTest {

    @Test
    public void facebookMemberLogsInThroughTheApi3101Path() {
        AppDriver app = openLogin();
        facebookLogin(app, "lin.mei@example.com");
        finishLogin(app);
        assertTrue(LoginChecker.isLoggedIn());
        assertTrue(TorlaNixApp.getDataStore().isFacebookLogin());
    }

    @Test
    public void facebookAccountWithoutAMemberDoesNotLogIn() {
        AppDriver app = openLogin();
        facebookLogin(app, "someone@example.com");
        // A failed login shows nothing to wait for, so a fixed settle gives the app time to act
        // before checking that it stayed logged out.
        app.settle(1500);
        assertFalse(LoginChecker.isLoggedIn());
    }

    private static void facebookLogin(AppDriver app, String email) {
        app.click("Continue with Facebook");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Log in"), 5000));
        // The email goes into the first EditText found depth-first under the latest dialog's decor
        // view.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(email);
        app.click("Log in");
    }

    /**
     * Depth-first search that returns the view itself when it is an EditText, else the first match
     * among its children, else null.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop condition also rules out views that are not groups, so a plain View falls
        // through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * Covers the password page reached after the phone's code. A phone without an account sets a new
 * password, which must be 6 to 20 letters or digits, and a refused one keeps the app logged out. A
 * known phone that enters a wrong password five times is sent to a reset page that takes the code
 * the server issued plus a new password. Both flows reuse LoginTest's static helpers for the phone
 * and code pages, typing, dialogs and the end of login.
 */
package com.torlanix;

import static com.torlanix.LoginTest.dialogText;
import static com.torlanix.LoginTest.finishLogin;
import static com.torlanix.LoginTest.openLogin;
import static com.torlanix.LoginTest.passwordPage;
import static com.torlanix.LoginTest.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlanix.base.activity.LoginChecker;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M8: the password page after the phone's code: a new phone's password, wrong passwords and the reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginPasswordTest extends ShopServerTest {

    @Test
    public void newPhoneSetsAPasswordOfSixToTwentyLettersOrDigits() {
        AppDriver app = openLogin();
        passwordPage(app, "911000004");
        type(app, R.id.login_password_input, "abc123");
        app.click("Done");
        // The phone has no account: its password is set instead (API3099).
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Set a password for your new account"), 5000));
        app.click("OK");
        // Each breaks one rule: five characters, an underscore, and 21 characters; the password
        // accepted after the loop has exactly 20.
        for (String refused : new String[]{"abc12", "abc_1234", "abcdefghij0123456789x"}) {
            type(app, R.id.login_password_input, refused);
            app.click("Done");
            assertTrue(refused, app.runUntil(() -> dialogText().equals("The password must be 6 to 20 letters or digits."), 5000));
            app.click("OK");
        }
        // None of the refused passwords logged the phone in.
        assertFalse(LoginChecker.isLoggedIn());
        type(app, R.id.login_password_input, "abcdefghij0123456789");
        app.click("Done");
        finishLogin(app);
        assertTrue(LoginChecker.isLoggedIn());
    }

    @Test
    public void fiveWrongPasswordsLeadToAReset() {
        AppDriver app = openLogin();
        passwordPage(app, "933000111");
        // Attempts 1 to 4 each show their count in the message; the fifth wrong password switches
        // to the reset instead.
        for (int i = 1; i <= 4; i++) {
            type(app, R.id.login_password_input, "wrong" + i + "x");
            app.click("Done");
            // Built fresh on each pass so the lambda below captures an effectively final value.
            String message = "The password is not correct (" + i + ").";
            assertTrue(app.runUntil(() -> dialogText().equals(message), 5000));
            app.click("OK");
        }
        type(app, R.id.login_password_input, "wrong5x");
        app.click("Done");
        assertTrue(app.runUntil(() -> dialogText().equals("Too many wrong passwords. We will send a code to reset it."), 5000));
        app.click("OK");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Enter the code we sent and a new password"), 5000));
        // The reset code is read straight from the stub server, which records the code it issued
        // for each phone.
        type(app, R.id.login_reset_code_input, server.issuedCode("933000111"));
        type(app, R.id.login_password_input, "kuo2027");
        app.click("Done");
        finishLogin(app);
        assertTrue(LoginChecker.isLoggedIn());
    }

}

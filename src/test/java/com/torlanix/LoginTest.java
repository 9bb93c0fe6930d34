/*
 * Drives the phone login from the Member tab. The phone page asks for a code; the code page checks
 * it and counts down its tip and its resend button, and offers a call as another way to verify.
 * The password page then ends the login, after which the first-download coupon dialog and a toast
 * appear. Tests read issued codes and owned coupons from the stub server and advance the main
 * looper's clock to run the countdowns. The static helpers at the end are shared with the other
 * login tests: openLogin first, then enterPhone or passwordPage, type and finishLogin, with page
 * and dialogText to inspect the screen.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanix.base.activity.FavoriteManager;
import com.torlanix.base.activity.LoginChecker;
import com.torlanix.base.views.custom.AnimationInputLayout;
import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.module.login.checksum.ChecksumFragment;
import com.torlanix.module.login.checksum.ResetChecksumFragment;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** M8: the login screen from the member tab: phone, code, password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ShopServerTest {
    /**
     * Typed without a country code; the code page shows it after +886.
     */
    private static final String PHONE = "912345678";
    /**
     * Coupon id the member is expected to own once the first login has collected it.
     */
    private static final int FIRST_DOWNLOAD_COUPON = 703;

    @Test
    public void guestLogsInWithPhoneCodeAndPassword() {
        AppDriver app = openLogin();
        enterPhone(app, PHONE);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("+886 " + PHONE), 5000));
        // The stub server records the code it issued for each phone, so the test types the right
        // one.
        type(app, R.id.id_et_checksum, server.issuedCode(PHONE));
        app.click("Next");
        // A correct code replaces the code page with the password page in the login container.
        assertTrue(app.runUntil(() -> page(app) instanceof ResetChecksumFragment, 5000));
        assertTrue(app.visibleTexts().contains("Enter your password"));
        type(app, R.id.login_password_input, "lin2026");
        app.click("Done");
        // After login the member's data load and the shop's first-download coupon is collected.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Your welcome coupons are collected!"), 5000));
        assertTrue(server.memberHasCoupon(FIRST_DOWNLOAD_COUPON));
        app.click("OK");
        assertTrue(app.runUntil(() -> "You are logged in.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(LoginChecker.isLoggedIn());
        // The member's favorites are kept on the device.
        assertTrue(new FavoriteManager(app.current()).isFavorite(101));
        // After a successful login the login activity closes itself.
        assertTrue(app.current().isFinishing());
    }

    @Test
    public void phoneFieldShowsItsHint() {
        AnimationInputLayout input = openLogin().current().findViewById(R.id.login_phone_input);
        assertEquals(input.getContext().getString(R.string.login_phone_hint), ((EditText) input.getChildAt(0)).getHint().toString());
    }

    @Test
    public void onlyTheCodeIssuedForThePhoneIsTaken() {
        AppDriver app = openLogin();
        enterPhone(app, PHONE);
        assertTrue(app.runUntil(() -> page(app) instanceof ChecksumFragment, 5000));
        String issued = server.issuedCode(PHONE);
        // Picks a four-digit code that differs from the issued one whatever that was, so the
        // rejection comes from the mismatch and not the length.
        type(app, R.id.id_et_checksum, issued.equals("1234") ? "4321" : "1234");
        app.click("Next");
        assertTrue(app.runUntil(() -> dialogText().equals("The code is not correct."), 5000));
        // A wrong code keeps the code page in place.
        assertTrue(page(app) instanceof ChecksumFragment);
        assertFalse(LoginChecker.isLoggedIn());
    }

    @Test
    public void nextNeedsAFourCharacterCode() {
        AppDriver app = openLogin();
        enterPhone(app, PHONE);
        assertTrue(app.runUntil(() -> page(app) instanceof ChecksumFragment, 5000));
        View next = app.current().findViewById(R.id.id_btn_next);
        type(app, R.id.id_et_checksum, "123");
        // Three and five characters both hide Next; only exactly four shows it.
        assertEquals(View.GONE, next.getVisibility());
        type(app, R.id.id_et_checksum, "12345");
        assertEquals(View.GONE, next.getVisibility());
        type(app, R.id.id_et_checksum, "1234");
        assertEquals(View.VISIBLE, next.getVisibility());
    }

    @Test
    public void codePageCountsDownItsTipAndItsResendUpToTheSmsLimit() {
        AppDriver app = openLogin();
        // A phone number the server does not take (API3032) keeps the phone page.
        enterPhone(app, "12ab");
        assertTrue(app.runUntil(() -> dialogText().equals("Please enter a valid cell phone number."), 5000));
        app.click("OK");
        enterPhone(app, "911000001");
        assertTrue(app.runUntil(() -> page(app) instanceof ChecksumFragment, 5000));
        TextView tip = app.current().findViewById(R.id.id_tv_no_receive_sms);
        // The idle calls below advance the looper clock in whole seconds from this 15 s start.
        assertTrue(app.runUntil(() -> "The code is on its way (15 s)".equals(tip.getText().toString()), 5000));
        idle(15);
        assertEquals("The code is on its way (0 s)", tip.getText().toString());
        // At 0 s the tip still shows its countdown and stays disabled; one second more turns it
        // into the link.
        assertFalse(tip.isEnabled());
        idle(1);
        assertEquals("Did not get the code?", tip.getText().toString());
        app.click("Did not get the code?");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Send the code again"), 5000));

        TextView resend = app.current().findViewById(R.id.id_btn_resend_checksum);
        app.click("Send the code again");
        // Resending starts a 30 s countdown; after 30 s the button is still disabled and only the
        // 31st second enables it.
        assertTrue(app.runUntil(() -> "Send again in 30 s".equals(resend.getText().toString()), 2000));
        assertFalse(resend.isEnabled());
        idle(30);
        assertFalse(resend.isEnabled());
        idle(1);
        assertEquals("Send the code again", resend.getText().toString());
        assertTrue(resend.isEnabled());

        // The third code was the last of the day (API3052).
        app.click("Send the code again");
        // Waiting 31 s clears the second resend's countdown so the next tap can go through.
        idle(31);
        app.click("Send the code again");
        assertTrue(app.runUntil(() -> dialogText().equals("No more codes can be sent to this phone today."), 5000));
        // Past the limit the resend button keeps the notice as its own text.
        assertEquals("No more codes today; please verify by calling", resend.getText().toString());
    }

    @Test
    public void voiceCheckTakesTheCallToTheDialledNumber() {
        AppDriver app = openLogin();
        enterPhone(app, "911000003");
        assertTrue(app.runUntil(() -> page(app) instanceof ChecksumFragment, 5000));
        TextView tip = app.current().findViewById(R.id.id_tv_no_receive_sms);
        assertTrue(app.runUntil(() -> "The code is on its way (15 s)".equals(tip.getText().toString()), 5000));
        idle(16);
        app.click("Did not get the code?");
        View dial = app.current().findViewById(R.id.id_btn_dial_verify);
        // The tap on Verify by calling waits until its button is enabled.
        assertTrue(app.runUntil(dial::isEnabled, 5000));
        // The phone here has no dialer: the number is shown to call by hand.
        app.click("Verify by calling");
        assertEquals("Please call 0800000123 from your phone, then tap I have called.", dialogText());
        app.click("I have called");
        // Until the server records a call from the phone, the check keeps failing.
        assertTrue(app.runUntil(() -> dialogText().equals("We have not had your call yet."), 5000));
        // From here the stub server knows of a call from this phone, so the retry moves on to the
        // password page.
        server.callFrom("911000003");
        app.click("Try again");
        assertTrue(app.runUntil(() -> page(app) instanceof ResetChecksumFragment, 5000));
    }

    /**
     * Leaves the app on the password page for the phone; the caller then types the password.
     */
    static void passwordPage(AppDriver app, String phone) {
        enterPhone(app, phone);
        assertTrue(app.runUntil(() -> page(app) instanceof ChecksumFragment, 5000));
        type(app, R.id.id_et_checksum, server.issuedCode(phone));
        app.click("Next");
        assertTrue(app.runUntil(() -> page(app) instanceof ResetChecksumFragment, 5000));
    }

    /** A member with an account logs in with the phone's code and the account's password. */
    static void logIn(AppDriver app, String phone, String password) {
        passwordPage(app, phone);
        type(app, R.id.login_password_input, password);
        app.click("Done");
        finishLogin(app);
    }

    /** The login's end: the first-download coupon's dialog when one was collected, then the toast. */
    static void finishLogin(AppDriver app) {
        // Waits for whichever shows first, so a login without a first-download coupon does not
        // wait on a dialog that never comes.
        assertTrue(app.runUntil(() -> "You are logged in.".equals(ShadowToast.getTextOfLatestToast())
                || app.visibleTexts().contains("Your welcome coupons are collected!"), 5000));
        if (app.visibleTexts().contains("Your welcome coupons are collected!")) {
            app.click("OK");
        }
        // Checked again because the toast can follow the dialog's OK.
        assertTrue(app.runUntil(() -> "You are logged in.".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    static void idle(int seconds) {
        // Runs the main looper's delayed tasks due within the span, which drives the countdown
        // timers without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static AppDriver openLogin() {
        AppDriver app = new AppDriver().launch(null);
        // The first launch can take long, so the Member tab gets a wider wait than the steps after
        // it.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Member"), 15000));
        app.click("Member");
        assertTrue(app.runUntil(() -> app.current() instanceof LoginMainActivity, 5000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Log in or register"), 5000));
        return app;
    }

    static void enterPhone(AppDriver app, String phone) {
        type(app, R.id.login_phone_input, phone);
        app.click("Log in or register");
    }

    static void type(AppDriver app, int inputId, String text) {
        // AnimationInputLayout holds its EditText as child 0; setting its text replaces anything
        // typed before.
        AnimationInputLayout input = app.current().findViewById(inputId);
        ((EditText) input.getChildAt(0)).setText(text);
    }

    static Object page(AppDriver app) {
        // The login pages swap within login_container, so its current fragment tells which page
        // shows; the cast needs the login screen to be the current activity.
        return ((LoginMainActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.login_container);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reads the message only of a latest dialog that is still showing; no dialog, a dismissed
        // one or one without a message yields an empty string, so polls can call equals on the
        // result without a null check.
        TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }
}

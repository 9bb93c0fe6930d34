/*
 * Tests the coupon centre opened from its deep link: the order of its sections, collecting the
 * first card's coupon, keying in a code, and what a guest's tap on Collect leads to when they log
 * in or back out of the login. openCouponCentre, firstShown and LINK, the deep-link prefix each
 * test appends an app path to, are package-visible and reused by the other screen tests.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.torlanix.module.coupon.ui.list.CouponListActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** M1: the coupon centre (collect, key in a code, a coupon collected after login). */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends ShopServerTest {

    static final String LINK = "https://shop.page.link/?link=https://tw.shop.example";

    @Test
    public void couponCentreCollectsACouponAndTakesAKeyedInCode() {
        memberLoggedIn();
        AppDriver app = openCouponCentre();
        List<String> texts = app.visibleTexts();
        // The heading precedes the first coupon, and the No longer available divider sits between
        // the store coupon and the spring sale coupon.
        assertTrue(texts.indexOf("Coupons to collect") < texts.indexOf("NT$100 off orders over NT$1,000"));
        assertTrue(texts.indexOf("10% off in stores") < texts.indexOf("No longer available"));
        assertTrue(texts.indexOf("No longer available") < texts.indexOf("Spring sale NT$200 off"));

        // Every card shows a Collect button, so firstShown takes the first on screen.
        firstShown(app, "Collect").performClick();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Coupon collected."), 10000));
        assertTrue(server.memberHasCoupon(701));
        // Closes the success dialog before the code field is used.
        app.click("OK");

        // A code is upper-cased as it is typed; an unknown one gets the server's word.
        EditText input = app.current().findViewById(R.id.ecoupon_keyin_input);
        input.setText("nope80");
        // The text is upper-cased as it is set, before any tap.
        assertEquals("NOPE80", input.getText().toString());
        app.click("Take it");
        // settle lets the refused request run before the toast is polled.
        app.settle(1000);
        assertTrue(app.runUntil(() -> "There is no coupon with this code.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Typed in lower case and upper-cased like the first; the server knows this code and gives
        // coupon 704.
        input.setText("summer80");
        app.click("Take it");
        assertTrue(app.runUntil(() -> "Coupon taken".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(server.memberHasCoupon(704));
    }

    @Test
    public void aCouponTappedWhileLoggedOutIsCollectedAfterLogin() {
        AppDriver app = openCouponCentre();
        firstShown(app, "Collect").performClick();
        // A guest's Collect asks for login first, and OK on that dialog opens the login screen.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Please log in first"), 5000));
        app.click("OK");
        assertTrue(app.runUntil(() -> app.current() instanceof com.torlanix.module.login.LoginMainActivity, 10000));
        // Phone login in order: the number, the code the server issued for it, then the password.
        LoginTest.enterPhone(app, "912345678");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("+886 912345678"), 5000));
        LoginTest.type(app, R.id.id_et_checksum, server.issuedCode("912345678"));
        app.click("Next");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Enter your password"), 5000));
        LoginTest.type(app, R.id.login_password_input, "lin2026");
        app.click("Done");
        // OK closes the login's success dialog.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("OK"), 5000));
        app.click("OK");
        // The login screen closes, the coupon centre comes back and collects the coupon.
        assertTrue(app.runUntil(() -> app.current() instanceof CouponListActivity && server.memberHasCoupon(701), 10000));
    }

    @Test
    public void aGuestWhoLeavesTheLoginGetsTheCouponListBack() {
        AppDriver app = openCouponCentre();
        firstShown(app, "Collect").performClick();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Please log in first"), 5000));
        app.click("OK");
        assertTrue(app.runUntil(() -> app.current() instanceof com.torlanix.module.login.LoginMainActivity, 10000));
        // back leaves the login without logging in.
        app.back();
        assertTrue(app.runUntil(() -> app.current() instanceof CouponListActivity
                && app.visibleTexts().contains("NT$100 off orders over NT$1,000"), 10000));
        // The settle gives any pending collect time to show up; none may, so no dialog and no
        // coupon on the server.
        app.settle(2000);
        assertFalse(app.visibleTexts().contains("OK"));
        assertFalse(server.memberHasCoupon(701));
    }

    static AppDriver openCouponCentre() {
        // The coupon centre counts as ready once its first coupon is visible.
        AppDriver app = new AppDriver().launch(LINK + "/ecoupon/list");
        assertTrue(app.runUntil(() -> app.current() instanceof CouponListActivity
                && app.visibleTexts().contains("NT$100 off orders over NT$1,000"), 15000));
        return app;
    }

    /** The first shown view with the text (the screen's first card's button). */
    static View firstShown(AppDriver app, String text) {
        // Returns the first shown view, in shownViews order, whose text equals the given one; no
        // match fails the test.
        for (View view : app.shownViews()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }
}

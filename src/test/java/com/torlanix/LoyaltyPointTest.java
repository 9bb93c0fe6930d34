/*
 * Checks the member's loyalty point list, reached from the member zone's row or from a loyalty
 * point dynamic link. The list loads ten entries a page and asks for the next page when scrolled
 * to its end. An order entry opens that order's web detail while an exchange entry opens nothing,
 * and a guest following the link is sent to log in. memberLoggedIn from ShopServerTest sets up a
 * logged-in member before each launch that needs one.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.memberzone.v2.loyaltypoint.LoyaltyPointActivity;
import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;
import com.torlanix.web.TradeDetailWebFragment;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** M9: the member's loyalty point entries, from the member zone or a loyalty point link. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyPointTest extends ShopServerTest {
    /**
     * A dynamic link wrapping the shop's loyalty point page.
     */
    private static final String LINK = "https://shop.page.link/?link=https://tw.shop.example/ref/1/loyaltypoint";

    private static RecyclerView list(AppDriver app) {
        // Looked up again on each call because the current activity changes between steps.
        return app.current().findViewById(R.id.rv_pull_to_refresh);
    }

    @Test
    public void memberZoneRowListsTheEntriesAPageAtATime() {
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("All products"), 15000));
        app.click("Member");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Member data"), 10000));
        // The first visit opens the member data over the zone, so back is needed to reach the
        // zone's rows.
        app.back();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Loyalty points"), 10000));
        app.click("Loyalty points");
        // The ten newest first.
        assertTrue(app.runUntil(() -> app.current() instanceof LoyaltyPointActivity
                && list(app).getAdapter().getItemCount() == 10, 10000));
        // The first page holds both kinds of entry: a purchase with its order and a positive
        // amount, and a coupon exchange with a negative one.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("Purchase", "Order TG0004", "+56", "Coupon exchange", "NT$50 coupon", "-50")));
        // Scrolled to its end, the list asks for the next page: the last two.
        list(app).scrollBy(0, 3000);
        // Twelve in all: ten on the first page and two on the second.
        assertTrue(app.runUntil(() -> list(app).getAdapter().getItemCount() == 12, 10000));
        // Position 11 is the last of the twelve entries.
        list(app).scrollToPosition(11);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Welcome points"), 5000));
        list(app).scrollBy(0, 3000);
        // A fixed settle gives any further page request time to land, so the count check below
        // proves a third page was not added.
        app.settle(1000);
        assertEquals(12, list(app).getAdapter().getItemCount());
    }

    @Test
    public void orderEntryOpensItsOrder() {
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(LINK);
        assertTrue(app.runUntil(() -> app.current() instanceof LoyaltyPointActivity
                && app.visibleTexts().contains("Order TG0004"), 15000));
        // An exchange has no order to open.
        app.click("NT$50 coupon");
        // Nothing is expected to change, so a fixed settle stands in for a wait before checking
        // the screen stayed put.
        app.settle(500);
        assertTrue(app.current() instanceof LoyaltyPointActivity);
        app.click("Order TG0004");
        assertTrue(app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity
                && ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TradeDetailWebFragment, 5000));
    }

    @Test
    public void guestLogsInFirst() {
        AppDriver app = new AppDriver().launch(LINK);
        assertTrue(app.runUntil(() -> app.current() instanceof LoginMainActivity, 15000));
    }
}

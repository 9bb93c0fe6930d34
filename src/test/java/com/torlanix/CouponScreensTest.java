/*
 * Drives the app end to end through AppDriver against the stub shop server: each test launches the
 * app with a deep link under CouponTest.LINK, a module scheme link or none, then uses runUntil to
 * wait for the expected screen class and texts before clicking on. Tests that need coupons already
 * in the member's hands first post them to the server over HTTP with the member's cookie, so the
 * screens load them from the server like any other data. The screens covered are the history, the
 * home popup, the side drawer's entries, my coupons with its tabs, a coupon's product list and
 * detail, the point exchange list and the in-store barcode screen.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlanix.activity.DrawerActivity;
import com.torlanix.module.coupon.ui.detail.DetailActivity;
import com.torlanix.module.coupon.ui.my.MyCouponTabActivity;
import com.torlanix.module.coupon.ui.list.CouponListActivity;
import com.torlanix.module.coupon.ui.history.HistoryActivity;
import com.torlanix.module.coupon.ui.product.CouponProductActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;


/** M1-M3, M7: the drawer's coupon entries, my coupons (its store tab), a coupon with its products and detail, the history, the home popup. */
@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest extends ShopServerTest {

    @Test
    public void historyListsTheUsedCoupons() {
        // memberLoggedIn comes before launch so the app starts as a member.
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(CouponTest.LINK + "/ecoupon/ecouponhistory");
        // The used coupon's title and its store come in one text, split by a newline, so the match
        // is on the start of that text.
        assertTrue(app.runUntil(() -> app.current() instanceof HistoryActivity && app.visibleTexts().stream()
                .anyMatch(text -> text.startsWith("10% off in stores (used)\nTaipei Main Store")), 15000));
    }

    @Test
    public void theHomePopupOffersTheFirstDownloadCoupon() {
        // A null link starts the app at its normal first screen, where the home popup appears.
        AppDriver app = new AppDriver().launch(null);
        boolean shown = app.runUntil(() -> app.visibleTexts().contains("Get it"), 15000);
        // On failure the message carries the current activity and every visible text.
        assertTrue(app.current() + " " + app.visibleTexts(), shown);
        // Get it leads to the product screen of the first-download coupon, recognised by its
        // welcome text.
        app.click("Get it");
        assertTrue(app.runUntil(() -> app.current() instanceof CouponProductActivity
                && app.visibleTexts().contains("Welcome gift for new app users"), 10000));
    }

    @Test
    public void theSideDrawersCouponEntryOpensTheCouponCentre() {
        AppDriver app = new AppDriver().launch(null);
        // A fresh launch shows the home popup; Not now closes it before the drawer is opened.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Not now"), 15000));
        app.click("Not now");
        ((DrawerActivity) app.current()).openDrawer();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("My coupons"), 5000));
        // The drawer's rows are redrawn once the store coupons' badge is in.
        app.settle(2000);
        app.click("My coupons");
        // The coupon centre is recognised by its class and one of its coupons.
        assertTrue(app.runUntil(() -> app.current() instanceof CouponListActivity
                && app.visibleTexts().contains("NT$100 off orders over NT$1,000"), 10000));
    }

    @Test
    public void theSideDrawersStoreCouponsOpenMyCouponsOnTheStoreTab() {
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(null);
        // openSideDrawer's result is asserted, so a drawer that does not open stops the test here.
        assertTrue(app.openSideDrawer());
        androidx.recyclerview.widget.RecyclerView sidebar = app.current().findViewById(R.id.sidebarview);
        // The store entry may sit below the visible rows: scroll 300 pixels at a time, at most ten
        // times, until its text shows.
        for (int i = 0; i < 10 && !app.visibleTexts().contains("Store coupons"); i++) {
            sidebar.scrollBy(0, 300);
            app.settle(200);
        }
        app.click("Store coupons");
        // Store coupons lands on MyCouponTabActivity with a store coupon listed.
        assertTrue(app.runUntil(() -> app.current() instanceof MyCouponTabActivity
                && app.visibleTexts().contains("A free coffee at our stores"), 10000));
        // Tapping the store coupon opens its own detail screen, a different activity from
        // DetailActivity.
        app.click("A free coffee at our stores");
        assertTrue(app.runUntil(() -> app.current() instanceof com.torlanix.module.coupon.ui.o2ocoupon.ShopCouponDetailActivity
                && app.visibleTexts().contains("A free coffee at our stores"), 10000));
    }

    @Test
    public void myCouponsListTheCollectedCouponsAndGifts() throws Exception {
        memberLoggedIn();
        // Both coupons are collected on the server before launch; collect asserts that each took.
        collect(701);
        collect(705);
        AppDriver app = new AppDriver().launch(CouponTest.LINK + "/ecoupon/myecoupon");
        assertTrue(app.runUntil(() -> app.current() instanceof MyCouponTabActivity
                && app.visibleTexts().contains("NT$100 off orders over NT$1,000"), 15000));
        // 705 is a gift, as the scheme-link test shows, so it stays off the first tab until Gifts
        // is chosen.
        assertFalse(app.visibleTexts().contains("A free linen notebook"));
        app.click("Gifts");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("A free linen notebook"), 10000));
    }

    @Test
    public void aCouponLinkShowsTheCouponAndItsDetail() {
        // Coupon 701 is not collected in this test, so its screen offers Collect.
        AppDriver app = new AppDriver().launch(CouponTest.LINK + "/ecoupon/detail/701");
        assertTrue(app.runUntil(() -> app.current() instanceof CouponProductActivity
                && app.visibleTexts().containsAll(Arrays.asList("NT$100 off orders over NT$1,000", "Collect")), 15000));

        app.click("NT$100 off orders over NT$1,000");
        assertTrue(app.runUntil(() -> app.current() instanceof DetailActivity
                && app.visibleTexts().contains("Name"), 10000));
        // The minimum spend as the condition; the points notice is for point-exchange coupons.
        assertTrue(app.visibleTexts().contains("Spend NT$1,000 or more, no maximum discount"));
        assertFalse(app.visibleTexts().contains("Points used for an exchange cannot be returned."));
    }

    @Test
    public void aMissingCouponShowsTheEmptyState() {
        // 799 is unknown to the server.
        AppDriver app = new AppDriver().launch(CouponTest.LINK + "/ecoupon/detail/799");
        // isShown alone is true for a view of zero height, so the height check makes sure the
        // empty view is laid out.
        assertTrue(app.runUntil(() -> app.current() instanceof CouponProductActivity
                && app.current().findViewById(R.id.empty_view).isShown()
                && app.current().findViewById(R.id.empty_view).getHeight() > 0, 15000));
    }

    @Test
    public void aCouponListsTheProductsItAppliesTo() {
        AppDriver app = new AppDriver().launch(CouponTest.LINK + "/ecoupon/detail/701");
        assertTrue(app.runUntil(() -> app.current() instanceof CouponProductActivity
                && app.visibleTexts().contains("NT$100 off orders over NT$1,000"), 15000));
        androidx.recyclerview.widget.RecyclerView list = app.current().findViewById(R.id.recycler_view);
        // Each poll scrolls the product list 200 pixels, bringing lower products into view until
        // the tote bag appears.
        assertTrue(app.runUntil(() -> {
            list.scrollBy(0, 200);
            return app.visibleTexts().contains("Canvas tote bag");
        }, 10000));
        // The notebook is not among the products 701 applies to.
        assertFalse(app.visibleTexts().contains("Linen notebook"));
    }

    @Test
    public void theMyEcouponSchemeLinksOpenMyCouponsOnTheirTab() throws Exception {
        memberLoggedIn();
        collect(705);
        // The scheme link names the gift tab, so the gift shows without a tab click.
        AppDriver app = new AppDriver().launch("com.torlanix.scheme.module://myecoupongifttab");
        assertTrue(app.runUntil(() -> app.current() instanceof MyCouponTabActivity
                && app.visibleTexts().contains("A free linen notebook"), 15000));
    }

    @Test
    public void membersExchangeTheirPointsForCoupons() {
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(CouponTest.LINK + "/loyaltypoint/ecouponlist");
        // The point exchange list is opened by its own deep link.
        assertTrue(app.runUntil(() -> app.current() instanceof com.torlanix.module.coupon.ui.point.CouponPointExchangeListActivity
                && app.visibleTexts().contains("NT$50 off for 100 points"), 15000));
        // The balance (120 + 30 - 20 points) and the earliest-expiring points.
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("130", "30", "Expiring on 2099/01/01")));
        // The button text carries the coupon's cost, and the confirm dialog states both balance
        // and cost.
        app.click("Exchange for 100 points");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("You have 130 points. Exchange 100 points for this coupon?"), 5000));
        app.click("Exchange");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Coupon exchanged."), 10000));
        // The exchange reached the server, not only the screen.
        assertTrue(server.memberHasCoupon(707));
        // Further down, the coupon the points don't cover, then the link to my coupons.
        androidx.recyclerview.widget.RecyclerView list = app.current().findViewById(R.id.coupon_point_exchange_recyclerview);
        assertTrue(app.runUntil(() -> {
            list.scrollBy(0, 200);
            return app.visibleTexts().containsAll(Arrays.asList("NT$150 off for 300 points", "Exchanged coupons are in My coupons."));
        }, 10000));
    }

    @Test
    public void aCollectedCouponIsShownAsABarcodeForTheStore() throws Exception {
        memberLoggedIn();
        // 702 is collected so its screen offers in-store use rather than Collect.
        collect(702);
        AppDriver app = new AppDriver().launch(CouponTest.LINK + "/ecoupon/detail/702");
        assertTrue(app.runUntil(() -> app.current() instanceof CouponProductActivity
                && app.visibleTexts().contains("Use it in a store"), 15000));
        // 10% off: the shop's language gives the part of the price that is paid.
        assertTrue(app.visibleTexts().contains("9折"));
        app.click("Use it in a store");
        // The member card's code and the coupon's own code (C and the member's copy), as barcodes
        // with their text, on a screen at full brightness.
        assertTrue(app.runUntil(() -> app.current() instanceof com.torlanix.module.coupon.ui.use.offline.CouponOfflineUseActivity
                && app.visibleTexts().contains("M0001") && app.visibleTexts().stream().anyMatch(text -> text.matches("C9\\d+")), 15000));
        // A screenBrightness of 1.0 is the window's full brightness.
        assertEquals(1.0f, app.current().getWindow().getAttributes().screenBrightness, 0);
    }

    /** The member collects the coupon, as the app asks the server. */
    private static void collect(int eCouponId) throws Exception {
        // Collecting is a post to the collect endpoint; post then checks the server holds the
        // coupon.
        post("/api/ecoupon/collect", eCouponId);
    }

    /** The member asks the server for the coupon (collect or point exchange), as the app does. */
    private static void post(String path, int eCouponId) throws Exception {
        // Sends the same form body the app sends, with the member's auth cookie and a fixed guid.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Cookie", "AUTH=member-auth-token");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(("eCouponId=" + eCouponId + "&guid=test").getBytes());
        // Reading the response makes HttpURLConnection send the request and wait for the answer;
        // closing releases the stream.
        connection.getInputStream().close();
        // A failed seed fails the test here, before any screen is opened.
        assertTrue(server.memberHasCoupon(eCouponId));
    }
}

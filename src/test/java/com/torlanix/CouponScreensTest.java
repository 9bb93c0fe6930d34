package com.torlanix;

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


/** M1-M3, M7: the drawer's coupon entry, my coupons, a coupon with its products and detail, the history, the home popup. */
@RunWith(RobolectricTestRunner.class)
public class CouponScreensTest extends ShopServerTest {

    @Test
    public void historyListsTheUsedCoupons() {
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(CouponTest.LINK + "/ecoupon/ecouponhistory");
        assertTrue(app.runUntil(() -> app.current() instanceof HistoryActivity && app.visibleTexts().stream()
                .anyMatch(text -> text.startsWith("10% off in stores (used)\nTaipei Main Store")), 15000));
    }

    @Test
    public void theHomePopupOffersTheFirstDownloadCoupon() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Get it"), 15000));
        app.click("Get it");
        assertTrue(app.runUntil(() -> app.current() instanceof CouponProductActivity
                && app.visibleTexts().contains("Welcome gift for new app users"), 10000));
    }

    @Test
    public void theSideDrawersCouponEntryOpensTheCouponCentre() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Not now"), 15000));
        app.click("Not now");
        ((DrawerActivity) app.current()).openDrawer();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("My coupons"), 5000));
        // The drawer's rows are redrawn once the store coupons' badge is in.
        app.settle(2000);
        app.click("My coupons");
        assertTrue(app.runUntil(() -> app.current() instanceof CouponListActivity
                && app.visibleTexts().contains("NT$100 off orders over NT$1,000"), 10000));
    }

    @Test
    public void myCouponsListTheCollectedCouponsAndGifts() throws Exception {
        memberLoggedIn();
        collect(701);
        collect(705);
        AppDriver app = new AppDriver().launch(CouponTest.LINK + "/ecoupon/myecoupon");
        assertTrue(app.runUntil(() -> app.current() instanceof MyCouponTabActivity
                && app.visibleTexts().contains("NT$100 off orders over NT$1,000"), 15000));
        assertFalse(app.visibleTexts().contains("A free linen notebook"));
        app.click("Gifts");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("A free linen notebook"), 10000));
    }

    @Test
    public void aCouponLinkShowsTheCouponAndItsDetail() {
        AppDriver app = new AppDriver().launch(CouponTest.LINK + "/ecoupon/detail/701");
        assertTrue(app.runUntil(() -> app.current() instanceof CouponProductActivity
                && app.visibleTexts().containsAll(Arrays.asList("NT$100 off orders over NT$1,000", "Collect")), 15000));

        app.click("NT$100 off orders over NT$1,000");
        assertTrue(app.runUntil(() -> app.current() instanceof DetailActivity
                && app.visibleTexts().contains("Name"), 10000));
    }

    @Test
    public void aCouponListsTheProductsItAppliesTo() {
        AppDriver app = new AppDriver().launch(CouponTest.LINK + "/ecoupon/detail/701");
        assertTrue(app.runUntil(() -> app.current() instanceof CouponProductActivity
                && app.visibleTexts().contains("NT$100 off orders over NT$1,000"), 15000));
        androidx.recyclerview.widget.RecyclerView list = app.current().findViewById(R.id.recycler_view);
        assertTrue(app.runUntil(() -> {
            list.scrollBy(0, 200);
            return app.visibleTexts().contains("Canvas tote bag");
        }, 10000));
        assertFalse(app.visibleTexts().contains("Linen notebook"));
    }

    /** The member collects the coupon, as the app asks the server. */
    private static void collect(int eCouponId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/ecoupon/collect").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Cookie", "AUTH=member-auth-token");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(("eCouponId=" + eCouponId + "&guid=test").getBytes());
        connection.getInputStream().close();
        assertTrue(server.memberHasCoupon(eCouponId));
    }
}

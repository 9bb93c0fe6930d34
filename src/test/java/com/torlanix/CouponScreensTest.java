package com.torlanix;

import static org.junit.Assert.assertTrue;

import com.torlanix.activity.DrawerActivity;
import com.torlanix.module.coupon.ui.list.CouponListActivity;
import com.torlanix.module.coupon.ui.history.HistoryActivity;
import com.torlanix.module.coupon.ui.product.CouponProductActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;



/** M1, M3, M7: the drawer's coupon entry, the coupon history, the home popup's first-download coupon. */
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
}

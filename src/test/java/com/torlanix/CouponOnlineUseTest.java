package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlanix.base.config.AppConfig;
import com.torlanix.coupon.query.ECouponPreferences;
import com.torlanix.module.coupon.service.CouponService;
import com.torlanix.module.coupon.service.ECouponStatusRepository;
import com.torlanix.module.coupon.ui.use.online.CouponOnlineUseActivity;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.retrofit.TorlaNixApiClient;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * M5: the cart's coupon row opens the checkout coupon picker (the stand-in's cart of NT$890: the
 * welcome coupon, NT$50 off from NT$300, can be used; NT$100 off from NT$1,000 cannot yet), and the
 * chosen coupon comes off the cart. The cart's answers about the coupon on it: a coupon the store's
 * till took since is taken off the cart: API5004 to the picker, which asks again (API5001) and lists
 * it no more; API5012 with the reason to the cart step that sends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CouponOnlineUseTest extends ShopServerTest {

    private static final String WELCOME = "Welcome gift for new app users";

    @Test
    public void memberPicksACouponForTheCart() {
        memberLoggedIn();
        collect(703, true);
        collect(701, false);
        AppDriver app = ShoppingCartRulesTest.openCart();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("No coupon"), 15000));
        app.click("No coupon");
        boolean listed = app.runUntil(() -> app.current() instanceof CouponOnlineUseActivity
                && app.visibleTexts().contains("Conditions not met"), 10000);
        assertTrue(app.visibleTexts().toString(), listed);
        List<String> texts = app.visibleTexts();
        List<String> order = Arrays.asList("Coupons you can use", WELCOME, "Conditions not met", "NT$100 off orders over NT$1,000");
        assertTrue(texts.contains("Your cart has not reached the minimum spend."));
        for (int i = 1; i < order.size(); i++) {
            assertTrue(texts.toString(), texts.indexOf(order.get(i - 1)) >= 0 && texts.indexOf(order.get(i - 1)) < texts.indexOf(order.get(i)));
        }
        // The picker lists the kept cart's coupons, then those of the cart the server hands out.
        assertTrue(app.runUntil(() -> "API5001".equals(AppInitializer.getAppSettings().getShoppingCart().getReturnCode()), 10000));
        app.click(WELCOME);
        app.current().findViewById(R.id.coupon_online_use_submit_button).performClick();
        boolean used = app.runUntil(() -> app.current() instanceof ShoppingCartActivity
                && app.visibleTexts().contains("NT$50 off") && app.visibleTexts().contains("-NT$50"), 15000);
        assertTrue(app.visibleTexts().toString(), used);
    }

    @Test
    public void couponTakenAtTheStoreLeavesTheCart() {
        memberLoggedIn();
        chooseOnCart(collect(703, true));
        AppDriver app = ShoppingCartRulesTest.openCart();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("NT$50 off"), 15000));
        server.useCouponInStore(703);
        app.click("NT$50 off");
        boolean gone = app.runUntil(() -> app.current() instanceof CouponOnlineUseActivity
                && !app.visibleTexts().contains(WELCOME), 10000);
        assertTrue(app.visibleTexts().toString(), gone);
    }

    @Test
    public void cartSaysWhyItsCouponWasTakenOff() {
        memberLoggedIn();
        chooseOnCart(collect(703, true));
        AppDriver app = ShoppingCartRulesTest.openCart();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("NT$50 off"), 15000));
        server.useCouponInStore(703);
        ShoppingCartRulesTest.row(app, "Ceramic mug").findViewById(R.id.btn_sku_increase).performClick();
        boolean told = app.runUntil(() -> app.visibleTexts().contains("The coupon on your cart is no longer yours to use."), 10000);
        assertTrue(app.visibleTexts().toString(), told);
    }

    /** The member collects the coupon (through the app's coupon service): its slave id. */
    private static long collect(int eCouponId, boolean firstDownload) {
        CouponService service = new CouponService(RuntimeEnvironment.getApplication(), AppConfig.getShopId(),
                new ECouponStatusRepository(String.valueOf(AppConfig.getShopId())), new AppPreferences(), new AppMigration(),
                new ECouponPreferences(RuntimeEnvironment.getApplication()));
        assertEquals(1, CouponRulesTest.await(service.collectCoupon(eCouponId, firstDownload).test()).valueCount());
        return server.memberCouponSlaveId(eCouponId);
    }

    /** The member chose the coupon on the cart on an earlier visit (the cart worked out with it). */
    private static void chooseOnCart(long slaveId) {
        CouponRulesTest.await(TorlaNixApiClient.getShoppingCart("{\"SelectedECouponSlaveId\":" + slaveId + "}",
                AppConfig.INSTANCE.getSessionId()).test());
    }
}

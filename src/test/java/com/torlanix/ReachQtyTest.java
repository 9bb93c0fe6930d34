package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.ShoppingCartReachQtyActivity;
import com.torlanix.module.shoppingcart.ui.checksalepage.reachqty.ShoppingCartReachQtyPromoteRuleActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * H5: the cart's reach-quantity promotion ("Any 2 bags for 700": the tote bag and the backpack)
 * opens from its row in the cart: what the cart holds of it (each full set at the bundle price, the
 * items left over not qualified yet, the totals), its rule (which opens the rule screen) and its
 * products. (A tall screen shows every row.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ReachQtyTest extends ShopServerTest {

    private static final String PROMOTION = "Any 2 bags for 700";

    @Test
    public void cartsPromotionRowOpensTheReachQuantityScreenAndItsRule() {
        AppDriver app = openCart();
        app.click(PROMOTION);
        boolean shown = app.runUntil(() -> app.current() instanceof ShoppingCartReachQtyActivity
                && app.visibleTexts().contains("Leather backpack"), 15000);
        assertTrue(app.current().getClass() + " " + app.visibleTexts(), shown);
        List<String> texts = app.visibleTexts();
        // The cart's one tote bag: not a set yet.
        assertTrue(texts.toString(), texts.contains("1 items in your cart") && texts.contains("Not qualified yet"));
        assertTrue(texts.toString(), texts.contains("Canvas tote bag") && texts.contains("Reach 2 items, pay $700 for them"));

        app.click("Reach 2 items, pay $700 for them");
        assertTrue(app.runUntil(() -> app.current() instanceof ShoppingCartReachQtyPromoteRuleActivity
                && app.visibleTexts().contains(PROMOTION), 10000));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Any two of our bags for 700."));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().stream()
                .anyMatch(t -> t.startsWith("• Reach 2 items, pay $700 for them\n• Each further set")));
    }

    @Test
    public void fullSetsPayTheBundlePriceAndTheRestIsNotQualified() {
        AppDriver app = openCart();
        for (String qty : new String[]{"2", "3"}) {
            ShoppingCartRulesTest.row(app, "Canvas tote bag").findViewById(R.id.btn_sku_increase).performClick();
            assertTrue(app.runUntil(() -> qty.equals(((TextView) ShoppingCartRulesTest.row(app, "Canvas tote bag")
                    .findViewById(R.id.item_qty_number)).getText().toString()), 10000));
            if (qty.equals("2")) {
                // A full set: step 1's totals take the bundle's saving off (2 x 250 + 2 x 390 - 80).
                View cart = app.current().getWindow().getDecorView();
                assertTrue(app.visibleTexts().toString(), app.runUntil(() -> "-NT$80".equals(ShoppingCartRulesTest.shown(cart, R.id.discount_summary))
                        && "NT$1,200".equals(ShoppingCartRulesTest.shown(cart, R.id.summary_totalpayment)), 10000));
            }
        }
        assertTrue(app.runUntil(() -> app.visibleTexts().contains(PROMOTION), 10000));
        app.click(PROMOTION);
        assertTrue(app.runUntil(() -> app.current() instanceof ShoppingCartReachQtyActivity
                && app.visibleTexts().contains("Leather backpack"), 15000));
        // Three totes: one set of two at NT$700, one left over at its own NT$390.
        List<String> texts = app.visibleTexts();
        int set = texts.indexOf("2 items in your cart");
        int rest = texts.indexOf("1 items in your cart");
        assertTrue(texts.toString(), set >= 0 && rest > set);
        assertEquals("NT$700", texts.get(set + 1));
        assertEquals("Not qualified yet", texts.get(rest + 1));
        assertEquals("3 items", texts.get(rest + 2));
        assertEquals("NT$1,090", texts.get(rest + 3));
    }

    /**
     * Shown again (after a screen over it), the screen loads the cart again, as the cart answers
     * (API5001), and shows what changed meanwhile; back gives the cart back its own loading (the
     * route the screen set).
     */
    @Test
    public void theScreenReloadsTheCartWhenShownAgainAndBackRestoresTheCartsRoute() throws IOException {
        AppDriver app = openCart();
        app.click(PROMOTION);
        assertTrue(app.runUntil(() -> app.current() instanceof ShoppingCartReachQtyActivity
                && app.visibleTexts().contains("1 items in your cart"), 15000));
        // Meanwhile a second tote bag goes into the member's cart (from the shop's website, say).
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/cart/qty").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Cookie", "AUTH=member-auth-token");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.getOutputStream().write("{\"SalePageId\":101,\"SaleProductSKUId\":1011,\"Qty\":2}".getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
        // As on a phone when a screen over it closes: the screen pauses and resumes.
        ReflectionHelpers.callInstanceMethod(Activity.class, app.current(), "performPause");
        ReflectionHelpers.callInstanceMethod(Activity.class, app.current(), "performResume",
                ReflectionHelpers.ClassParameter.from(boolean.class, false), ReflectionHelpers.ClassParameter.from(String.class, "shown again"));
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("2 items in your cart"), 10000));
        app.back();
        assertTrue(app.runUntil(() -> app.current() instanceof ShoppingCartActivity, 10000));
        assertEquals(IShoppingCartDataManager.AppRoute.GetShoppingCart, AppInitializer.getAppSettings().getRoute());
    }

    private AppDriver openCart() {
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.current().findViewById(R.id.navigation_shoppingcart) != null, 15000));
        app.current().findViewById(R.id.navigation_shoppingcart).performClick();
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof ShoppingCartActivity
                && ShoppingCartRulesTest.row(app, "Canvas tote bag") != null && app.visibleTexts().contains(PROMOTION), 15000));
        return app;
    }
}

/*
 * Checks how the cart is reached: a member tapping Cart in the bottom navigation lands on the cart
 * with both items, and a guest lands on the login screen. A product's HTML passed to Navigator
 * opens in ShoppingCartProductPlusWebActivity. Each test launches the app through AppDriver and
 * polls runUntil.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.torlanix.base.utils.navigation.Navigator;

import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.module.shoppingcart.ui.ShoppingCartProductPlusWebActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * H5: the bottom navigation's Cart opens the member's cart (the stand-in's cart: a mug and a tote
 * bag); a guest is sent to the login screen instead. A product's HTML (which the product page hands
 * on) opens in the cart's web view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShoppingCartTest extends ShopServerTest {

    @Test
    public void memberOpensTheCartFromTheBottomNavigation() {
        // This must run before openCart, or the tap goes to the login screen as in the guest test.
        memberLoggedIn();
        AppDriver app = openCart();
        boolean shown = app.runUntil(() -> app.current() instanceof ShoppingCartActivity
                && app.visibleTexts().contains("Ceramic mug") && app.visibleTexts().contains("Canvas tote bag"), 15000);
        assertTrue(app.current().getClass() + " " + app.visibleTexts(), shown);
    }

    @Test
    public void guestGoesToTheLoginScreen() {
        AppDriver app = openCart();
        assertTrue(app.runUntil(() -> app.current() instanceof LoginMainActivity, 10000));
    }

    @Test
    public void productHtmlOpensInTheCartsWebView() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, 15000));
        // Opened straight from the main screen, without going through a product page.
        Navigator.openShoppingCartProductWebview(app.current(), "<p>Hand-thrown stoneware, 350 ml</p>");
        assertTrue(app.runUntil(() -> app.current() instanceof ShoppingCartProductPlusWebActivity, 10000));
        WebView page = app.current().findViewById(R.id.id_web_content);
        // Robolectric's WebView shadow keeps the last loadDataWithBaseURL data, which must equal
        // the given HTML exactly.
        assertEquals("<p>Hand-thrown stoneware, 350 ml</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Product details"));
    }

    private static AppDriver openCart() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.current().findViewById(R.id.navigation_shoppingcart) != null, 15000));
        // The entry is tapped only after the wait, so the view is there.
        app.current().findViewById(R.id.navigation_shoppingcart).performClick();
        return app;
    }
}

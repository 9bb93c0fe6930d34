package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.torlanix.data.model.promotion.v3.PromotionEngineCalculateSalePage;
import com.torlanix.module.promotion.ui.v2.PromoteInfoActivity;
import com.torlanix.module.promotion.ui.v3.PromoteDetailActivity;
import com.torlanix.module.promotion.ui.v3.basket.PromotionBasketLayout;
import com.torlanix.module.promotion.ui.v3.ui.PromotionProductItem;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;

/**
 * H7: the promotion engine's (v3) page, opened from its row of the Promotions tab or by its link:
 * its products, and the basket whose result the server's engine calculates and whose lines go into
 * the member's cart; its info page; a promotion not running is refused, one for member tiers checks
 * the member's tier. (A tall screen shows all the products.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PromotionEngineTest extends ShopServerTest {

    private static String link(int promotionId) {
        return "https://shop.page.link/?link=https://tw.shop.example/ref/1/promotionengine/" + promotionId;
    }

    @Test
    public void basketGetsTheEnginesResultAndGoesIntoTheCart() throws IOException {
        memberLoggedIn();
        // The engine's promotion is a row of the Promotions tab, which opens the v3 page.
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Promotions"), 15000));
        app.click("Promotions");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Mix and match: any 2, 15% off"), 20000));
        app.click("Mix and match: any 2, 15% off");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof PromoteDetailActivity
                && app.visibleTexts().contains("Ceramic mug"), 15000));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList(
                "Mix and match: any 2, 15% off", "Canvas tote bag", "Ceramic mug",
                "Buy any 2 of these products and pay 85%; from 4, pay 75%.")));

        addToBasket(app, "Ceramic mug", 1);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("1 items, total $250"), 10000));
        assertTrue(app.visibleTexts().contains("Add 1 more items for the next discount"));
        // The second add is the same line: 2 mugs reach the first condition (pay 85% of 500).
        addToBasket(app, "Ceramic mug", 2);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().stream()
                .anyMatch(text -> text.startsWith("2 items, total $425, saved $75")), 10000));
        assertEquals(1, basket(app).getBasketItemList().size());

        // The lines go into the cart, and the cart opens.
        app.click("Add all to cart");
        assertTrue(app.runUntil(() -> app.current() instanceof ShoppingCartActivity
                && app.visibleTexts().contains("Ceramic mug"), 15000));
        String cart = serverCart();
        // The member's cart held 2 mugs already.
        assertTrue(cart, cart.matches("(?s).*\"SalePageId\":102,[^}]*\"Qty\":4.*"));
    }

    @Test
    public void promotionInfoShowsTheEnginesRule() {
        AppDriver app = new AppDriver().launch(link(93));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Ceramic mug"), 10000));
        app.click("Promotion info");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof PromoteInfoActivity
                && app.visibleTexts().contains("Gold members save 150 from 1000."), 10000));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList(
                "Gold members: spend 1000, save 150", "Gold members")));
    }

    @Test
    public void groupTabShowsItsProductsAgainAfterATabTwoAway() {
        // A tab two away lets the first tab's list go; back on the first tab, its products show again.
        AppDriver app = new AppDriver().launch(link(92));
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Canvas tote bag"), 15000));
        app.click("Notebooks");
        // Once the pager has moved over, the first tab's list is gone.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Linen notebook")
                && !app.visibleTexts().contains("Canvas tote bag"), 10000));
        app.click("Bags");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Canvas tote bag"), 10000));
    }

    @Test
    public void groupTabShowsItsProductsAfterARotation() {
        // Rotated on the third tab: the page is made anew, and the first tab's list, let go before and
        // kept by the pager, shows its products again.
        AppDriver app = new AppDriver().launch(link(92));
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Canvas tote bag"), 15000));
        app.click("Notebooks");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Linen notebook")
                && !app.visibleTexts().contains("Canvas tote bag"), 10000));
        app.rotate();
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Canvas tote bag"), 15000));
    }

    @Test
    public void basketLineStopsAtTheSellingQuantity() {
        // The backpack sells 5 at most: a sixth add leaves the line at 5 and says so.
        AppDriver app = new AppDriver().launch(link(91));
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Leather backpack"), 15000));
        for (int qty = 1; qty <= 5; qty++) {
            addToBasket(app, "Leather backpack", qty);
        }
        addToBasket(app, "Leather backpack", 5);
        assertTrue(app.runUntil(() -> "You can buy at most 5 of this product.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(5, basket(app).getBasketItemList().stream().mapToInt(PromotionEngineCalculateSalePage::getQty).sum());
        // The line's plus, off at 5, says the same.
        ShadowToast.reset();
        basket(app).findViewById(R.id.basket_item_qty_plus).performClick();
        assertEquals("You can buy at most 5 of this product.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void promotionNotRunningIsRefused() {
        AppDriver app = new AppDriver().launch(link(94));
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Promotion has not yet begun"), 10000));
        assertFalse(app.visibleTexts().contains("Canvas tote bag"));

        AppDriver ended = new AppDriver().launch(link(95));
        assertTrue(ended.visibleTexts().toString(), ended.runUntil(() -> ended.visibleTexts().contains("This promotion has ended"), 10000));
        assertFalse(ended.visibleTexts().contains("Ceramic mug"));
    }

    @Test
    public void memberTierIsChecked() {
        // No member: the page asks to log in.
        AppDriver guest = new AppDriver().launch(link(93));
        assertTrue(guest.visibleTexts().toString(), guest.runUntil(() -> guest.visibleTexts()
                .contains("This promotion is for Gold members. Log in to join it."), 10000));
        assertTrue(guest.visibleTexts().contains("Log in to join this promotion"));

        // The member (Gold, by the trades) may join a Gold promotion, not a Diamond one.
        memberLoggedIn();
        AppDriver gold = new AppDriver().launch(link(93));
        assertTrue(gold.runUntil(() -> gold.visibleTexts().contains("Ceramic mug"), 10000));
        gold.settle(1000);
        assertFalse(gold.visibleTexts().toString(), gold.visibleTexts().stream().anyMatch(text -> text.startsWith("This promotion is for")));

        AppDriver diamond = new AppDriver().launch(link(96));
        assertTrue(diamond.visibleTexts().toString(), diamond.runUntil(() -> diamond.visibleTexts()
                .contains("This promotion is for Diamond members only."), 10000));
    }

    /** Taps "Add to basket" of the product with this title, and waits for its line to hold qty. */
    private static void addToBasket(AppDriver app, String title, int qty) {
        for (View view : app.shownViews()) {
            if (view instanceof PromotionProductItem
                    && title.equals(((TextView) view.findViewById(R.id.promote_salepage_title)).getText().toString())) {
                ((PromotionProductItem) view).getMPromoteSalePageAddWording().performClick();
                break;
            }
        }
        assertTrue(app.runUntil(() -> basket(app).getBasketItemList().stream()
                .mapToInt(PromotionEngineCalculateSalePage::getQty).sum() == qty, 10000));
    }

    private static PromotionBasketLayout basket(AppDriver app) {
        return app.current().findViewById(R.id.promotion_engine_basket);
    }

    /** The member's cart as the server's own API gives it. */
    private static String serverCart() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/cart").openConnection();
        connection.setRequestProperty("Cookie", "AUTH=member-auth-token");
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }
}

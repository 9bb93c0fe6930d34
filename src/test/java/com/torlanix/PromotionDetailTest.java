/*
 * Drives promotion detail pages, reached from the Promotions tab or by a deep link built by link,
 * and checks which detail variant opens and what it shows. The basket tests tap product cards
 * found by card, wait through addToBasket for the BasketLayout's line quantities to grow, and
 * check the cart in the app and, through serverCart, with a direct HTTP call to the shop server.
 * One test builds PromoteActivity with Robolectric and steps the main looper itself through until,
 * so it can leave and return to the page while its calls are still pending.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.navigator.argument.PromotionPageArgumentProvider;
import com.torlanix.data.model.promotion.FreeGift;
import com.torlanix.data.model.promotion.basket.item.BasicBasketSalePageList;
import com.torlanix.module.promotion.ui.basket.view.BasketLayout;
import com.torlanix.module.promotion.ui.v1.PromoteFreeGiftDetailActivity;
import com.torlanix.module.promotion.ui.v2.PromoteActivity;
import com.torlanix.module.promotion.ui.v2.PromoteInfoActivity;
import com.torlanix.module.promotion.ui.view.PromoteSalePageView;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

/**
 * H7: a promotion's detail, opened from its row of the Promotions tab or by its link: a rate
 * promotion shows the v2 detail with its products and basket, whose lines go into the member's
 * cart; a fixed-amount promotion shows the v1 detail, where a free gift opens its own page; a type
 * the app does not know asks for an update. (A tall screen shows all the products.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class PromotionDetailTest extends ShopServerTest {

    private static String link(int promotionId) {
        // Builds the deep link the app is launched with for one promotion id.
        return "https://shop.page.link/?link=https://tw.shop.example/ref/1/promotion/" + promotionId;
    }

    @Test
    public void basketMergesItsLinesAndPutsThemIntoTheCart() throws IOException {
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Promotions"), 15000));
        app.click("Promotions");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Weekend flash sale: 20% off"), 20000));
        app.click("Weekend flash sale: 20% off");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Fountain pen"), 10000));
        // Both conditions are one text, split by a newline.
        assertTrue(app.visibleTexts().contains("Any purchase: 8折 discount\nSpend NT$1,000 or more: 7折 discount"));

        addToBasket(app, "Ceramic mug");
        addToBasket(app, "Ceramic mug");
        addToBasket(app, "Fountain pen");
        // Two lines: the mug's two adds are one line of 2; the basket is 2 x 250 + 560 = 1060,
        // which reaches the second condition (pay 70%).
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("3 items, total $1060"), 10000));
        // The second condition pays 70%, so the saving is 30% of 1060: 1060 − 742 = 318.
        assertTrue(app.visibleTexts().contains("Saved $318"));
        List<BasicBasketSalePageList> lines = basket(app).getBasketItemList();
        // The pen, added last, is the first line, and the mug's line comes second with quantity 2.
        assertEquals(2, lines.size());
        assertEquals(106, lines.get(0).getSalePageId());
        assertEquals(102, lines.get(1).getSalePageId());
        assertEquals(2, lines.get(1).getQty());
        assertTrue(app.visibleTexts().contains("In basket"));

        // The pen is not on sale yet: the server refuses it and says so; the mugs go in.
        app.click("Add all to cart");
        // The refusal comes back as one message that carries the server's reason.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts()
                .contains("Some items did not go into your cart:\nThis item is not on sale now."), 10000));
        String cart = serverCart();
        // (?s) lets the dot cross newlines, and [^}]* keeps the match inside the mug's own object,
        // so Qty 4 must belong to page 102; the basket held 2, so the other 2 were in the cart
        // before.
        assertTrue(cart, cart.matches("(?s).*\"SalePageId\":102,[^}]*\"Qty\":4.*"));
        assertFalse(cart, cart.contains("\"SalePageId\":106"));
    }

    @Test
    public void basketLineStopsAtTheSellingQuantity() {
        // The notebook's Blue A5 sells 5 at most: the SKU sheet's plus stops there and says so.
        AppDriver app = new AppDriver().launch(link(81));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Linen notebook"), 10000));
        // addButton is the card's own add button, tapped directly rather than found by text.
        card(app, "Linen notebook").addButton.performClick();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Colour"), 10000));
        app.click("Blue");
        app.click("A5");
        for (int i = 0; i < 5; i++) {
            app.click("+");
        }
        // Only the latest toast is checked, so this shows the limit was reached somewhere in the
        // five taps.
        assertEquals("You can buy at most 5 of this item", ShadowToast.getTextOfLatestToast());
        // OK confirms the sheet, and the basket's quantities summed across its lines must then
        // come to the capped 5.
        app.click("OK");
        assertTrue(app.runUntil(() -> basket(app).getBasketItemList().stream()
                .mapToInt(BasicBasketSalePageList::getQty).sum() == 5, 10000));
    }

    @Test
    public void promotionInfoShowsTheRules() {
        AppDriver app = new AppDriver().launch(link(81));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Promotion info"), 10000));
        app.click("Promotion info");
        assertTrue(app.runUntil(() -> app.current() instanceof PromoteInfoActivity
                && app.visibleTexts().contains("Weekend flash sale: 20% off"), 10000));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList(
                "Any purchase: 8折 discount\nSpend NT$1,000 or more: 7折 discount",
                "20% off everything in the sale, 30% off from 1000.")));
        assertFalse(app.visibleTexts().contains("Some products are not in this promotion."));
    }

    @Test
    public void fixedAmountPromotionShowsTheFirstDetail() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Promotions"), 15000));
        app.click("Promotions");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Spend 500, save 50"), 10000));
        app.click("Spend 500, save 50");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("• Reach $500, save $50"), 10000));
        List<String> texts = app.visibleTexts();
        // The description is matched by its ending, because it shares one text with what comes
        // before the newline.
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.endsWith("\nSpend 500 on mugs and save 50.")));
        // The category heading must come before its product in the visible order.
        assertTrue(texts.toString(), texts.indexOf("Kitchen") < texts.indexOf("Ceramic mug"));
        assertTrue(texts.contains("Add to cart"));
        // Add to cart without Add to basket marks the first detail rather than the basket page.
        assertFalse(texts.contains("Add to basket"));
    }

    @Test
    public void promotionOfAnUnknownTypeAsksForAnUpdate() {
        AppDriver app = new AppDriver().launch(link(73));
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Please update the app"), 10000));
        assertFalse(app.visibleTexts().contains("Add to basket"));
    }

    @Test
    public void countdownShowsInThePromotionsLastDayOnly() {
        AppDriver app = new AppDriver().launch(link(85));
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Ceramic mug"), 10000));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Ends in"));
        // Ends in 2 hours: under 3 hours the hours, minutes and seconds show.
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("h", "m", "s")));

        // A second driver opens a promotion that does not end today, and no countdown may show
        // there.
        AppDriver other = new AppDriver().launch(link(81));
        assertTrue(other.runUntil(() -> other.visibleTexts().contains("Ceramic mug"), 10000));
        assertFalse(other.visibleTexts().contains("Ends in"));
    }

    @Test
    public void freeGiftOfAFreeGiftPromotionOpensItsPage() {
        AppDriver app = new AppDriver().launch(link(72));
        // The heading and its stock note are one text joined by a newline.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Spend 1500 or more: choose one gift\nWhile stocks last"), 10000));
        // Two gifts, each for a 1500 spend; the key ring is gone.
        List<String> texts = app.visibleTexts();
        assertEquals(texts.toString(), 2, texts.stream().filter("Spend NT$1,500"::equals).count());
        assertEquals(texts.toString(), 1, texts.stream().filter("Sold out"::equals).count());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Buy these to get the gifts", "Canvas tote bag")));

        GridView gifts = app.current().findViewById(R.id.promotion_detail_freegift_header_grid);
        // Walks the grid's adapter by position and reads each FreeGift's Title field; getChildAt
        // counts laid-out children, so it matches position i only while the grid is shown from its
        // first item.
        for (int i = 0; i < gifts.getCount(); i++) {
            if (((FreeGift) gifts.getItemAtPosition(i)).Title.equals("Mini tote bag")) {
                gifts.performItemClick(gifts.getChildAt(i), i, gifts.getItemIdAtPosition(i));
            }
        }
        // The gift page counts as loaded once a bullet from its description shows.
        assertTrue(app.runUntil(() -> app.current() instanceof PromoteFreeGiftDetailActivity
                && app.visibleTexts().contains("• Cotton canvas"), 10000));
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("Mini tote bag", "• Fits a notebook", "1/2")));
    }

    @Test
    public void pageLeftBeforeItsAnswersShowsThemOnReturn() throws InterruptedException {
        // Starts PromoteActivity directly, and its extras hold only promotion 81's id from
        // PromotionPageArgumentProvider.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromoteActivity.class)
                .putExtras(new PromotionPageArgumentProvider.Builder().setPromotionId(81).toBundle());
        // The user leaves before the promotion's answer, then before its products' answer.
        ActivityController<PromoteActivity> page = Robolectric.buildActivity(PromoteActivity.class, intent).create().start();
        // No queued task has been run yet, so the promotion's answer can be handled only after
        // this leave and return.
        page.stop().restart().start().resume();
        // The until helper runs the queued tasks, so the promotion's answer is handled and the
        // detail fragment is attached.
        assertTrue(until(() -> page.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) != null));
        // This is a second leave and return, this time with pause, before the products' answer is
        // run.
        page.pause().stop().restart().start().resume();
        RecyclerView list = page.get().findViewById(R.id.promote_detail_recyclerview);
        // The list fills after both returns, which shows that neither answer was lost.
        assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0));
    }

    /** Runs the app's tasks one at a time, its calls answering meanwhile, until the condition holds. */
    private static boolean until(BooleanSupplier condition) throws InterruptedException {
        // Each turn either runs one queued main-thread task, or sleeps 5 ms when none is queued,
        // so answers from other threads can be posted.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // There are at most 1000 turns, so turns that only sleep add up to at most 5 seconds of
        // waiting.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
        // Checks once more, so a condition met on the last turn still counts.
        return condition.getAsBoolean();
    }

    private static PromoteSalePageView card(AppDriver app, String title) {
        // Keeps the last card whose title view matches, and returns null when none does.
        PromoteSalePageView card = null;
        for (View view : app.shownViews()) {
            if (view instanceof PromoteSalePageView
                    && title.equals(((TextView) view.findViewById(R.id.promote_salepage_title)).getText().toString())) {
                card = (PromoteSalePageView) view;
            }
        }
        return card;
    }

    /** Taps the add button of the product card with this title, and waits for the basket to answer. */
    private static void addToBasket(AppDriver app, String title) {
        int before = basket(app).getBasketItemList().stream().mapToInt(BasicBasketSalePageList::getQty).sum();
        card(app, title).addButton.performClick();
        // Each tap must add exactly one unit to the basket's total, whether it lands on a new line
        // or an existing one.
        assertTrue(app.runUntil(() -> basket(app).getBasketItemList().stream()
                .mapToInt(BasicBasketSalePageList::getQty).sum() == before + 1, 10000));
    }

    private static BasketLayout basket(AppDriver app) {
        // Looks the basket up on the current activity, so the promotion page must be in front.
        return app.current().findViewById(R.id.basket_layout);
    }

    /** The member's cart as the server's own API gives it. */
    private static String serverCart() throws IOException {
        // Asks the shop server's cart API directly, apart from the app, so the check sees what the
        // server stored.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api/cart").openConnection();
        // The cookie carries the member's auth token, so the answer is the logged-in member's
        // cart.
        connection.setRequestProperty("Cookie", "AUTH=member-auth-token");
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so next returns the whole body
            // as one token; the try block closes the scanner and the stream.
            return scanner.useDelimiter("\\A").next();
        }
    }
}

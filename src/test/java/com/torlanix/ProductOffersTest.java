/*
 * Opens product pages by their sale page deep links through open, scrolls the first screen's list
 * with scrollTo until a text is laid out, and then checks which offers, ways to pay and ways to
 * ship appear. Taps that stay in the app are checked by the activity that comes to the front; the
 * tap that leaves for a browser is checked by the intent Robolectric records.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.coupon.ui.product.CouponProductActivity;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.product.firstscreen.ProductFirstScreenFragment;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * H4: the product page's first screen lists the gifts, coupons and promotions that apply, and its
 * payment and delivery sheet the page's ways to pay (instalment plans with their banks) and to
 * ship, with the shop's tags.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductOffersTest extends ShopServerTest {

    @Test
    public void offersThatApplyAreListedAndOpenTheirPages() {
        AppDriver app = open(104);
        scrollTo(app, "Payment and delivery");
        List<String> texts = app.visibleTexts();
        // Each offer's title is checked together with its kind label, and the whole text list is
        // the failure message.
        assertTrue(texts.toString(), texts.contains("Weekend flash sale: 20% off") && texts.contains("Promotion"));
        assertTrue(texts.toString(), texts.contains("NT$100 off orders over NT$1,000") && texts.contains("Coupon"));
        // The gift has none left.
        assertTrue(texts.toString(), texts.contains("Ceramic mug") && texts.contains("Gift") && texts.contains("All given out"));
        assertTrue(texts.toString(), texts.contains("Spend 1000, save 100"));

        // Tapping the Coupon label brings up a list with the product activity recycler id; the
        // wait requires exactly one such view, so the lookup below is unambiguous.
        app.click("Coupon");
        assertTrue(app.runUntil(() -> app.shownViews().stream().filter(v -> v.getId() == R.id.layout_product_activity_recyclerview).count() == 1, 5000));
        View list = app.shownViews().stream().filter(v -> v.getId() == R.id.layout_product_activity_recyclerview).findFirst().get();
        // Six rows are expected, and the row at position 1 is tapped;
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the list
        // must already show it.
        assertEquals(6, ((RecyclerView) list).getAdapter().getItemCount());
        ((RecyclerView) list).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(app.runUntil(() -> app.current() instanceof CouponProductActivity, 10000));
    }

    @Test
    public void offersNotRunningAreLeftOut() {
        // Promotion 83 of the tote bag and the promotion engine's 94 start tomorrow; the engine's
        // 91 runs.
        AppDriver app = open(101);
        scrollTo(app, "Mix and match: any 2, 15% off");
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.contains("NT$100 off orders over NT$1,000"));
        assertTrue(texts.toString(), texts.contains("Mix and match: any 2, 15% off"));
        assertFalse(texts.toString(), texts.contains("Spring preview"));
        assertFalse(texts.toString(), texts.contains("Summer preview: 10% off"));
    }

    @Test
    public void deliverySheetListsTheWaysToPayAndToShipWithRunningTags() {
        AppDriver app = open(101);
        scrollTo(app, "Payment and delivery");
        app.click("Payment and delivery");
        // The sheet is waited on through its overseas delivery row, which the end of the test also
        // taps.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Overseas delivery"), 5000));
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.contains("Credit card") && texts.contains("5% back with the shop's card"));
        // Each instalment plan shows with its bank count, and the two plans must keep their own
        // counts.
        assertTrue(texts.toString(), texts.contains("3 instalments, 0% interest") && texts.contains("3 banks"));
        assertTrue(texts.toString(), texts.contains("12 instalments, 2% interest") && texts.contains("2 banks"));
        assertTrue(texts.toString(), texts.contains("ATM transfer") && texts.contains("Home delivery")
                && texts.contains("Free delivery over NT$1,000"));
        // The 7-Eleven tag ended in January 2025.
        assertTrue(texts.toString(), texts.contains("7-Eleven pickup") && !texts.contains("Free pickup in January"));

        // Overseas delivery is billed by weight: its weight profile opens.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The started-activity queue was just cleared, so the next started activity is the one
        // this click asks for.
        app.click("Overseas delivery");
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser intent must carry the shop id and the overseas shipping type id in its
        // query; only the end of the URL is compared, so the host is left free.
        assertTrue(browser.getDataString(), browser.getDataString().endsWith("ShopShippingWeightProfile?shopId=1&shopShippingTypeId=13"));
    }

    @Test
    public void oneInstalmentPlanShowsItsBanksAtATime() {
        AppDriver app = open(101);
        scrollTo(app, "Payment and delivery");
        app.click("Payment and delivery");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("3 banks"), 5000));
        app.click("3 banks");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Cathay Bank, Taishin Bank, E.SUN Bank"));
        // Opening the second plan closes the first, so one plan's bank list shows at a time, and a
        // second tap on the open plan closes it too.
        app.click("2 banks");
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Taishin Bank, CTBC Bank"));
        assertFalse(app.visibleTexts().contains("Cathay Bank, Taishin Bank, E.SUN Bank"));
        app.click("2 banks");
        assertFalse(app.visibleTexts().contains("Taishin Bank, CTBC Bank"));
    }

    /** Scrolls the first screen down until it shows the text. */
    private static void scrollTo(AppDriver app, String text) {
        // Reaches the first screen's RecyclerView through the product activity's fragment, so this
        // works only while ProductPageActivity is in front.
        RecyclerView list = ((ProductFirstScreenFragment) ((ProductPageActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.product_first_screen_framelayout)).recyclerView;
        // At most 30 steps of 100 pixels, about 3000 pixels in all; if the text never shows, the
        // loop just ends and the caller's own assertions fail.
        for (int i = 0; i < 30 && !app.visibleTexts().contains(text); i++) {
            list.scrollBy(0, 100);
            app.settle(100);
        }
    }

    private static AppDriver open(int salePageId) {
        // The sale page address rides inside a page.link link that the launched app opens.
        AppDriver app = new AppDriver().launch("https://shop.page.link/?link=https://tw.shop.example/salepage/index/" + salePageId);
        // Waits for the product page's Product number text; the result is not checked here,
        // because each test asserts what it needs.
        app.runUntil(() -> app.current() instanceof ProductPageActivity && app.visibleTexts().contains("Product number"), 20000);
        return app;
    }
}

/*
 * Opens product pages by sale page deep link through open, or from a product card on the start
 * screen. It then drives the bottom button and the SKU sheet with text clicks, finding buttons
 * with button and cards with tapFirst. Cart changes are checked on the shop server through
 * server.cartItem and on ShoppingCartCountHelper's count, and refusals through the latest toast.
 * The browse record test writes and reads the app's shared preferences directly, and the gallery
 * test hands the gallery's result back to the product page by hand.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torlanix.base.activity.ShoppingCartCountHelper;
import com.torlanix.product.LargePicturePagerActivity;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.product.firstscreen.ProductFirstScreenFragment;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;
import com.torlanix.ui.SalePageImageListViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * H4: the product page (reached by sale page links and product cards), its bottom button by the
 * page's state, its SKU sheet adding to the member's cart, the browse record and the gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageTest extends ShopServerTest {

    @Test
    public void linkOpensTheProductPage() {
        AppDriver app = open(101);
        assertTrue(app.current() instanceof ProductPageActivity);
        List<String> texts = app.visibleTexts();
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Canvas tote bag", "NT$390", "NT$490", "Add to cart")));
    }

    @Test
    public void productCardOpensAPageThatIsNotOnSaleYet() {
        AppDriver app = new AppDriver().launch(null);
        // With no link the app opens at its start screen, where the All products entry is waited
        // for.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("All products"), 15000));
        app.click("All products");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Fountain pen"), 10000));
        // The first card (the product list's; the Best sellers tab beside it shows one too).
        tapFirst(app, "Fountain pen");
        assertTrue(app.current() + " " + app.visibleTexts(), app.runUntil(() -> app.current() instanceof ProductPageActivity
                && app.visibleTexts().contains("Not on sale yet"), 20000));
        // The button keeps its Not on sale yet label and is disabled, while a separate Remind me
        // action shows.
        assertFalse(button(app, "Not on sale yet").isEnabled());
        assertTrue(app.visibleTexts().contains("Remind me"));
    }

    @Test
    public void soldOutPageCannotBeBought() {
        AppDriver app = open(105);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Enamel teapot"));
        assertFalse(button(app, "Sold out").isEnabled());
    }

    @Test
    public void linkToAMissingPageSaysSo() {
        AppDriver app = open(999);
        // The open helper also stops waiting on the not-available message, so this page never has
        // to reach Product number.
        assertTrue(app.current() + " " + app.visibleTexts(), app.visibleTexts().contains("This product is not available."));
    }

    @Test
    public void skuSheetTakesLevelsInOrderAndQuantitiesWithinTheLimitIntoTheCart() {
        memberLoggedIn();
        AppDriver app = open(103);
        Context context = app.current();
        app.click("Add to cart");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Colour"), 5000));

        app.click("A5");
        // Choosing a second-level size before any colour is refused, and the toast names the
        // missing first level.
        assertEquals(context.getString(R.string.sku_please_select_first_level, "Colour"), ShadowToast.getTextOfLatestToast());
        app.click("Blue");
        // With Blue chosen, the sold-out Blue size is disabled while the other colour stays
        // choosable.
        assertFalse("Blue;A6 is sold out", button(app, "A6").isEnabled());
        assertTrue(button(app, "Grey").isEnabled());
        app.click("A5");

        // This is the minus sign character, not a hyphen; at quantity 1 the tap changes nothing,
        // so 1 is the floor.
        app.click("\u2212");
        assertTrue(app.visibleTexts().contains("1"));
        // Six taps from 1 would reach 7, but the count stops at 5 after four taps and the last two
        // raise the limit toast.
        for (int i = 0; i < 6; i++) {
            app.click("+");
        }
        assertTrue(app.visibleTexts().contains("5"));
        assertEquals(context.getString(R.string.add_cart_supply_equals_max_quantity, 5), ShadowToast.getTextOfLatestToast());

        // The count is waited on first because unboxing a null value into before would throw.
        assertTrue(app.runUntil(() -> ShoppingCartCountHelper.getShoppingCartCount().getValue() != null, 5000));
        int before = ShoppingCartCountHelper.getShoppingCartCount().getValue();
        app.click("Add to cart");
        assertTrue(app.runUntil(() -> "Added to cart".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The server's record for this item holds the quantity of 5 chosen on the sheet.
        assertTrue(server.cartItem(103, 1031), server.cartItem(103, 1031).contains("\"qty\":5"));
        // The cart badge follows the server's count.
        assertEquals(Integer.valueOf(before + 5), ShoppingCartCountHelper.getShoppingCartCount().getValue());
    }

    @Test
    public void firstLevelAloneChoosesNoSkuSoNoStockShowsAndNothingIsAdded() {
        AppDriver app = open(103);
        app.click("Add to cart");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Colour"), 5000));
        app.click("Grey");
        assertFalse(app.visibleTexts().toString(), app.visibleTexts().toString().contains("In stock"));
        app.click("Add to cart");
        assertEquals(app.current().getString(R.string.add_cart_choose_correct_prop_and_qty), ShadowToast.getTextOfLatestToast());
        app.click("A6");
        // Grey with A6 is a full SKU, so its stock count of 6 shows.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("In stock: 6"));
        // Blue;A6 is sold out: the size is let go and only the colour stays chosen.
        app.click("Blue");
        assertFalse(app.visibleTexts().toString(), app.visibleTexts().toString().contains("In stock"));
    }

    @Test
    public void pointsPayProductSendsTheChosenWayToPay() {
        memberLoggedIn();
        AppDriver app = open(104);
        app.click("Add to cart");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Choose how to pay"), 5000));
        app.click("1,000 points + NT$680");
        app.click("Add to cart");
        assertTrue(app.runUntil(() -> server.cartItem(104, 1041) != null, 5000));
        String item = server.cartItem(104, 1041);
        // The chosen row must reach the server as the points pay type with its pay id.
        assertTrue(item, item.contains("\"payType\":\"PointsPay\"") && item.contains("\"payId\":8"));
    }

    @Test
    public void guestIsAskedToLogInAndNothingIsAdded() {
        AppDriver app = open(102);
        app.click("Add to cart");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Quantity"), 5000));
        // This second tap is the sheet's own add button; for a guest it only gives the log-in
        // toast.
        app.click("Add to cart");
        assertTrue(app.runUntil(() -> "Please log in first.".equals(ShadowToast.getTextOfLatestToast()), 5000));
        // The server's record still holds 2, so the refused add left the cart as it was.
        assertTrue(server.cartItem(102, 1021).contains("\"qty\":2"));
    }

    @Test
    public void browseRecordKeepsTheLastTwentyPagesNewestLast() {
        StringBuilder record = new StringBuilder("1");
        for (int id = 2; id <= 20; id++) {
            record.append(',').append(id);
        }
        // commit writes synchronously, so the record is in place before the app launches and reads
        // it.
        prefs().edit().putString("com.torlanix.browse.record", record.toString()).commit();
        open(101);
        List<String> ids = Arrays.asList(prefs().getString("com.torlanix.browse.record", "").split(","));
        // Twenty seeded ids plus 101 make 21; the oldest, 1, is dropped, leaving 2 to 20 and then
        // 101 at the end.
        assertEquals(20, ids.size());
        assertFalse(ids.contains("1"));
        assertEquals("101", ids.get(19));
    }

    @Test
    public void galleryPagesThroughThePicturesAndTheProductShowsTheLastOne() {
        AppDriver app = open(101);
        Activity product = app.current();
        ImageView picture = null;
        for (View view : app.shownViews()) {
            // The picture view is found by its content description, the image URL, and the loop
            // keeps the last match.
            if ("https://cdn.shop.example/101.png".equals(String.valueOf(view.getContentDescription()))) {
                picture = (ImageView) view;
            }
        }
        assertNotNull(app.visibleTexts().toString(), picture);
        picture.performClick();
        assertTrue(app.runUntil(() -> app.current() instanceof LargePicturePagerActivity
                && app.visibleTexts().contains("1/3"), 5000));
        Activity gallery = app.current();
        ((ViewPager) gallery.findViewById(R.id.large_picture_pager)).setCurrentItem(2);
        // setCurrentItem counts from zero, so item 2 is the third picture and shows as 3/3, with
        // the product title still on the gallery.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("3/3"), 2000));
        assertTrue(app.visibleTexts().contains("Canvas tote bag"));

        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
        // The phone hands the gallery's result back to the product page.
        ((ProductPageActivity) product).onActivityResult(ProductFirstScreenFragment.REQUEST_GALLERY, Activity.RESULT_OK,
                shadowOf(gallery).getResultIntent());
        SalePageImageListViewPager pager = product.findViewById(R.id.viewholder_product_pager_pager);
        // The product page's own pager must follow to the picture the gallery ended on, index 2.
        assertEquals(2, pager.getCurrentItem());
    }

    private static AppDriver open(int salePageId) {
        AppDriver app = new AppDriver().launch("https://shop.page.link/?link=https://tw.shop.example/salepage/index/" + salePageId);
        // Because && binds tighter than ||, waiting ends on a loaded product page showing Product
        // number, or on the not-available message on any screen.
        app.runUntil(() -> app.current() instanceof ProductPageActivity && app.visibleTexts().contains("Product number")
                || app.visibleTexts().contains("This product is not available."), 20000);
        return app;
    }

    private static void tapFirst(AppDriver app, String text) {
        // Takes the first matching text in shownViews order, then climbs to the nearest clickable
        // ancestor, because the text view itself may not take clicks.
        for (View view : app.shownViews()) {
            if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static Button button(AppDriver app, String text) {
        Button found = null;
        // Unlike tapFirst, this keeps the last Button with the label, and it fails with the
        // visible texts when there is none.
        for (View view : app.shownViews()) {
            if (view instanceof Button && text.equals(((TextView) view).getText().toString())) {
                found = (Button) view;
            }
        }
        assertNotNull(app.visibleTexts().toString(), found);
        return found;
    }

    private static android.content.SharedPreferences prefs() {
        // This is the same preferences file NotifySettingsTest reads; it is reached through the
        // application, so no activity is needed.
        return RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }
}

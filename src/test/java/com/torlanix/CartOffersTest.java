package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.TextView;

import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * H5: what the cart offers beside its items. The member's gift coupons (a linen notebook, a
 * postcard) are chosen in the cart: the chosen one's product shows in the cart and the shop keeps
 * the choice. The shop's add-on deals (postcards no. 1 and 2, one each, for carts whose other
 * items reach NT$600) are added from the cart's add-on strip: the add-on joins the cart and the
 * totals follow; a second one is refused; once the rest falls below NT$600 it waits in the
 * purchase-extra group outside the totals. (A tall screen shows every row.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CartOffersTest extends ShopServerTest {

    @Test
    public void memberChoosesAGiftCouponAndTheShopKeepsIt() {
        AppDriver app = openCart();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Gift coupons: 0 selected"), 10000));
        app.click("Gift coupons: 0 selected");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Postcard no. 3")
                && app.visibleTexts().contains("Linen notebook"), 10000));
        app.click("Linen notebook");
        app.click("OK");
        boolean chosen = app.runUntil(() -> app.visibleTexts().contains("Gift coupons: 1 selected")
                && app.visibleTexts().contains("Linen notebook") && !app.visibleTexts().contains("Postcard no. 3"), 10000);
        assertTrue(app.visibleTexts().toString(), chosen);

        AppDriver again = openCart();
        assertTrue(again.visibleTexts().toString(), again.runUntil(() -> again.visibleTexts().contains("Gift coupons: 1 selected")
                && again.visibleTexts().contains("Linen notebook"), 10000));

        // The gift row's cancel button takes the coupon off the order again.
        for (View view : again.shownViews()) {
            if (view.getId() == R.id.cancelButton) {
                view.performClick();
            }
        }
        assertTrue(again.runUntil(() -> again.visibleTexts().contains("Delete"), 5000));
        again.click("Delete");
        assertTrue(again.visibleTexts().toString(), again.runUntil(() -> again.visibleTexts().contains("Gift coupons: 0 selected")
                && !again.visibleTexts().contains("Linen notebook"), 10000));
    }

    @Test
    public void aChosenGiftLeavesTheItemsShippingGapInStepTwo() {
        AppDriver app = openCart();
        app.click("Gift coupons: 0 selected");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Linen notebook"), 10000));
        app.click("Linen notebook");
        app.click("OK");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Gift coupons: 1 selected"), 10000));
        app.current().findViewById(R.id.shopping_cart_bottom).performClick();
        // The items' NT$890 (the free gift adds nothing) is NT$110 short of free delivery.
        assertTrue(app.visibleTexts().toString(), app.runUntil(
                () -> app.visibleTexts().contains("Spend NT$110 more for free shipping"), 15000));
    }

    @Test
    public void anAddOnFromTheCartsStripJoinsTheCartOnceAndWaitsBelowItsAmount() {
        AppDriver app = openCart();
        // 2 mugs at NT$250 and a tote bag at NT$390: NT$890, over the add-ons' NT$600.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Add-on deals on orders of NT$600 or more")
                && app.visibleTexts().contains("Spend NT$110 more for free Home delivery"), 10000));
        addOn(app, "Postcard no. 1");
        boolean added = app.runUntil(() -> ShoppingCartRulesTest.row(app, "Postcard no. 1") != null
                && app.visibleTexts().contains("Spend NT$80 more for free Home delivery"), 10000);
        assertTrue(app.visibleTexts().toString(), added);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Add-on deal"));

        int asked = server.asked().size();
        addOn(app, "Postcard no. 1");
        assertTrue(app.runUntil(() -> "You can buy 1 to 1 of this item.".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // The refusal reloads the cart too: its answer comes before the deletion's below.
        assertTrue(app.runUntil(() -> server.asked().subList(asked, server.asked().size()).stream()
                .anyMatch(r -> r.equals("GET /api/cart") || r.equals("POST /api/cart/calculate")), 10000));
        app.settle(500);
        assertEquals("1", ((TextView) ShoppingCartRulesTest.row(app, "Postcard no. 1").findViewById(R.id.item_qty_number)).getText().toString());

        // Without the tote bag the rest is NT$500: the add-on waits, outside the totals.
        ShoppingCartRulesTest.row(app, "Canvas tote bag").findViewById(R.id.item_cancel_btn).performClick();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Delete"), 5000));
        app.click("Delete");
        boolean waiting = app.runUntil(() -> app.visibleTexts().contains("Buy NT$600 or more of other items to get this add-on price.")
                && app.visibleTexts().contains("Spend NT$100 more to buy add-on items")
                && app.visibleTexts().contains("Spend NT$500 more for free Home delivery"), 10000);
        assertTrue(app.visibleTexts().toString(), waiting);
    }

    private static AppDriver openCart() {
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.current().findViewById(R.id.navigation_shoppingcart) != null, 15000));
        app.current().findViewById(R.id.navigation_shoppingcart).performClick();
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof ShoppingCartActivity
                && ShoppingCartRulesTest.row(app, "Canvas tote bag") != null, 15000));
        return app;
    }

    /** Taps Add to cart on the add-on strip's card of this product. */
    private static void addOn(AppDriver app, String title) {
        for (View view : app.shownViews()) {
            if (view.getId() == R.id.sale_page_name && title.equals(((TextView) view).getText().toString())) {
                ((View) view.getParent()).findViewById(R.id.tv_sale_page_add_car).performClick();
                return;
            }
        }
        fail("no add-on card " + title + " in " + app.visibleTexts());
    }
}

package com.torlanix;

import static com.torlanix.CheckoutTest.checked;
import static com.torlanix.CheckoutTest.openPaymentAndDelivery;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shoppingcartotheroptions.ShoppingCartDeliveryOtherOptionActivity;
import com.torlanix.module.shoppingcart.ui.payment.ShoppingCartPaymentFragment;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * Payment and delivery's rules on the stand-in's cart (2 mugs at NT$250 and a tote bag at NT$390)
 * and its pay and shipping types: a pay type is the chosen one by its statistics type and, for
 * instalments, its instalment id (its row shows the shop's tag for its pay type); a shipping type
 * by its profile, an overseas one split into one row per delivery type; the fee wording (over-price reached or not, fixed, free) on the list and
 * on the other options; a wallet app that the phone lacks sends the member to its store page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CheckoutRulesTest extends ShopServerTest {

    @Test
    public void payTypesMatchByStatisticsTypeAndInstalmentId() {
        memberLoggedIn();
        AppDriver app = openPaymentAndDelivery();
        assertTrue(checked(app, "Credit card"));
        // The shop's tag for the credit card's pay type (its PayTypeDef), running until 2100.
        assertTrue(app.visibleTexts().contains("5% back with the shop's card"));
        app.click("6 instalments");
        boolean chosen = app.runUntil(() -> checked(app, "6 instalments"), 10000);
        assertTrue(app.visibleTexts().toString(), chosen);
        assertFalse(checked(app, "3 interest-free instalments"));
        assertFalse(checked(app, "Credit card"));
    }

    @Test
    public void shippingTypesMatchByProfileAndOverseasSplitsByDeliveryType() {
        memberLoggedIn();
        AppDriver app = openPaymentAndDelivery();
        // The overseas group shows as its two delivery types, none chosen yet.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList(
                "Home delivery", "Pick up in store", "Air mail", "Sea mail")));
        assertFalse(app.visibleTexts().contains("Overseas delivery"));
        assertTrue(checked(app, "Home delivery"));
        assertFalse(checked(app, "Air mail") || checked(app, "Sea mail"));

        app.click("Pick up in store");
        assertTrue(app.runUntil(() -> checked(app, "Pick up in store"), 10000));
        assertFalse(checked(app, "Home delivery"));
        assertTrue(app.visibleTexts().contains("Store pickup(Free shipping)"));

        app.click("Sea mail");
        boolean sea = app.runUntil(() -> checked(app, "Sea mail"), 10000);
        assertTrue(app.visibleTexts().toString(), sea);
        assertFalse(checked(app, "Air mail") || checked(app, "Pick up in store"));
        // The overseas summary: the shop's first area and the weight (2 x 0.35 + 0.4 kg).
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("Japan", "Total weight: 1.1 kg")));
    }

    @Test
    public void feeWordingFollowsTheDeliveryTypeAndTheOtherOptionsChooseIt() throws java.io.IOException {
        memberLoggedIn();
        AppDriver app = openPaymentAndDelivery();
        // 890 is under the NT$1,000 over-price.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains(
                "Standard(Free shipping on orders of NT$1,000 or more, otherwise NT$80)"));

        app.click("Other options");
        boolean options = app.runUntil(() -> app.current() instanceof ShoppingCartDeliveryOtherOptionActivity
                && app.visibleTexts().contains("Express"), 10000);
        assertTrue(app.visibleTexts().toString(), options);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList(
                "Free shipping on orders of NT$1,000 or more, otherwise NT$80", "Shipping fee NT$150")));
        app.click("Express");
        app.click("Confirm");
        assertTrue(app.runUntil(() -> app.current() instanceof ShoppingCartActivity, 10000));
        // The order goes by Express: 890 + 150.
        WebView page = CheckoutTest.checkout(app);
        String payPage = CheckoutTest.get(shadowOf(page).getLastLoadedUrl());
        assertTrue(payPage, payPage.contains("Credit card: NT$1040"));
    }

    @Test
    public void overPriceReachedIsFreeShipping() {
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.current().findViewById(R.id.navigation_shoppingcart) != null, 15000));
        app.current().findViewById(R.id.navigation_shoppingcart).performClick();
        assertTrue(app.runUntil(() -> row(app, "Ceramic mug") != null, 15000));
        row(app, "Ceramic mug").findViewById(R.id.btn_sku_increase).performClick();
        // 3 x 250 + 390 = 1140.
        assertTrue(app.runUntil(() -> "3".equals(((TextView) row(app, "Ceramic mug").findViewById(R.id.item_qty_number)).getText().toString()), 10000));
        app.current().findViewById(R.id.shopping_cart_bottom).performClick();
        boolean reached = app.runUntil(() -> app.visibleTexts().contains(
                "Standard(Free shipping on orders of NT$1,000 or more (reached))"), 15000);
        assertTrue(app.visibleTexts().toString(), reached);
    }

    @Test
    public void walletAppNotInstalledSendsToItsStorePage() {
        memberLoggedIn();
        AppDriver app = openPaymentAndDelivery();
        app.click("JKO Pay");
        assertTrue(app.runUntil(() -> checked(app, "JKO Pay"), 10000));
        app.click("Check out");
        boolean asked = app.runUntil(() -> app.visibleTexts().contains("JKO Pay is not installed. Install it to pay with it."), 5000);
        assertTrue(app.visibleTexts().toString(), asked);
        app.click("Install");
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.jkos.app", String.valueOf(store == null ? null : store.getData()));
        // No order was made: the payment step did not open.
        assertFalse(((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.shoppingcart_content_frame) instanceof ShoppingCartPaymentFragment);
    }

    private static View row(AppDriver app, String title) {
        for (View view : app.shownViews()) {
            if (view.getId() == R.id.item_title && title.equals(((TextView) view).getText().toString())) {
                return (View) view.getParent();
            }
        }
        return null;
    }
}

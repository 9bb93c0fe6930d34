package com.torlanix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.checkoutlist.CheckoutRadioView;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.shippinglist.ShippingRadioView;
import com.torlanix.module.shoppingcart.ui.checkoutanddelivery.storelist.ShoppingCartStoreListActivity;
import com.torlanix.module.shoppingcart.ui.payment.ShoppingCartPaymentFragment;
import com.torlanix.module.shoppingcart.ui.payready.PayReadyFragment;
import com.torlanix.module.shoppingcart.ui.payready.ShoppingCartPayReadyActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * H6: step 1's next button leads to payment and delivery (the stand-in's pay types, home
 * delivery and its fee); checkout sends the cart, the stand-in makes the order and its pay page
 * opens in the payment step, which takes the receiver and the card. The test plays the web
 * view's part (Robolectric's web view loads nothing): it asks the stand-in for the pages and hands
 * their redirects to the page's client. Paying ends on the finish page with the order's code; a
 * missing receiver is asked for again; a refused card shows the payment error.
 * An instalment plan's bank count lists its banks. A store pickup's "Store list" lists the shop's pickup stores; a wallet's confirm message
 * (LINE Pay) opens the pay-ready screen on the page it names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CheckoutTest extends ShopServerTest {

    @Test
    public void cartIsPaidThroughPaymentAndDelivery() throws IOException {
        memberLoggedIn();
        AppDriver app = openPaymentAndDelivery();
        // 2 x 250 + 390 = 890, under NT$1,000: home delivery costs NT$80.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(java.util.Arrays.asList(
                "Credit card", "ATM transfer", "JKO Pay", "Home delivery")));
        app.click("ATM transfer");
        assertTrue(app.runUntil(() -> checked(app, "ATM transfer"), 10000));

        WebView page = checkout(app);
        String payPage = get(shadowOf(page).getLastLoadedUrl());
        Matcher order = Pattern.compile("Order (TG\\d+)").matcher(payPage);
        assertTrue(payPage, order.find());
        assertTrue(payPage, payPage.contains("ATM transfer: NT$970"));

        // The pay page needs the receiver: without one it asks again and nothing is paid.
        String missing = get(shadowOf(page).getLastLoadedUrl().replace("/Pay/GlobalPay?", "/Pay/Submit?") + "&card=4111111111111111");
        assertTrue(missing, missing.contains("Please fill in the receiver's name and address."));
        assertFalse(server.orderPaid(order.group(1)));

        String finish = submit(page, "4111111111111111");
        assertTrue(finish, finish.contains("/Pay/Finish"));
        assertTrue(server.orderPaid(order.group(1)));
        String done = get(finish);
        assertTrue(done, done.contains("Your order " + order.group(1) + " is placed.") && done.contains("It goes to Lin Mei."));
        // The finish page ends the flow: back asks to leave for home.
        app.back();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Your payment is complete."), 5000));
        app.click("Back to home");
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, 10000));
    }

    @Test
    public void refusedCardShowsThePaymentError() throws IOException {
        memberLoggedIn();
        AppDriver app = openPaymentAndDelivery();
        WebView page = checkout(app);
        String payPage = get(shadowOf(page).getLastLoadedUrl());
        Matcher order = Pattern.compile("Order (TG\\d+)").matcher(payPage);
        assertTrue(payPage, order.find());

        submit(page, "4111111111111112");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("The payment did not go through. Please try again."), 5000));
        assertFalse(server.orderPaid(order.group(1)));
    }

    @Test
    public void instalmentPlanListsItsBanks() {
        memberLoggedIn();
        AppDriver app = openPaymentAndDelivery();
        // 3 instalments: three banks; 6 instalments: two.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("3 banks"));
        app.click("2 banks");
        boolean banks = app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity
                && app.visibleTexts().contains("6 instalments, with interest"), 10000);
        assertTrue(app.visibleTexts().toString(), banks);
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().stream().anyMatch(t -> t.contains("Taishin Bank")));
        assertFalse(app.visibleTexts().stream().anyMatch(t -> t.contains("E.Sun Bank")));
    }

    @Test
    public void storePickupListsThePickupStores() {
        memberLoggedIn();
        AppDriver app = openPaymentAndDelivery();
        app.click("Store list");
        boolean listed = app.runUntil(() -> app.current() instanceof ShoppingCartStoreListActivity
                && app.visibleTexts().contains("Da'an flagship store"), 10000);
        assertTrue(app.visibleTexts().toString(), listed);
        assertTrue(app.visibleTexts().containsAll(java.util.Arrays.asList("Xinyi store", "Taichung store", "Store list")));
        // Only the stores at home take pickups.
        assertFalse(app.visibleTexts().contains("Tokyo store"));
    }

    @Test
    public void walletConfirmMessageOpensPayReady() throws Exception {
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, 15000));
        String url = server.url() + "/Pay/Finish?k=linepay";
        android.os.Bundle data = new android.os.Bundle();
        data.putString("t", "LINE Pay");
        data.putString("message", "Your LINE Pay payment is confirmed");
        data.putString("o", "LinePayConfirm");
        data.putString("c", url);
        app.deliverPush(data);
        android.app.NotificationManager manager = (android.app.NotificationManager) app.current()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        shadowOf(manager).getNotification(1).contentIntent.send();
        boolean ready = app.runUntil(() -> app.current() instanceof ShoppingCartPayReadyActivity
                && url.equals(shadowOf(((PayReadyFragment) ((FragmentActivity) app.current()).getSupportFragmentManager()
                        .findFragmentById(R.id.content_frame)).getWebView()).getLastLoadedUrl()), 15000);
        assertTrue(String.valueOf(app.current()), ready);
    }

    static AppDriver openPaymentAndDelivery() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.current().findViewById(R.id.navigation_shoppingcart) != null, 15000));
        app.current().findViewById(R.id.navigation_shoppingcart).performClick();
        assertTrue(app.runUntil(() -> app.current() instanceof ShoppingCartActivity
                && app.visibleTexts().contains("Ceramic mug"), 15000));
        app.current().findViewById(R.id.shopping_cart_bottom).performClick();
        boolean shown = app.runUntil(() -> app.visibleTexts().contains("2 Payment and delivery")
                && app.visibleTexts().contains("Credit card"), 15000);
        assertTrue(app.visibleTexts().toString() + ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments() + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), shown);
        return app;
    }

    /** Whether the pay or shipping row that shows this name has its radio button checked. */
    static boolean checked(AppDriver app, String text) {
        for (android.view.View view : app.shownViews()) {
            if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
                for (android.view.ViewParent row = view.getParent(); row != null; row = row.getParent()) {
                    if (row instanceof CheckoutRadioView || row instanceof ShippingRadioView) {
                        return ((android.widget.CompoundButton) ((android.view.View) row).findViewById(row instanceof CheckoutRadioView
                                ? R.id.checkout_radio_btn : R.id.shipping_radio_btn)).isChecked();
                    }
                }
            }
        }
        return false;
    }

    /** Taps Check out and waits for the payment step's web view to load the stand-in's pay page. */
    static WebView checkout(AppDriver app) {
        app.click("Check out");
        boolean paying = app.runUntil(() -> {
            Fragment shown = ((FragmentActivity) app.current()).getSupportFragmentManager()
                    .findFragmentById(R.id.shoppingcart_content_frame);
            return shown instanceof ShoppingCartPaymentFragment && ((ShoppingCartPaymentFragment) shown).getWebView() != null
                    && String.valueOf(shadowOf(((ShoppingCartPaymentFragment) shown).getWebView()).getLastLoadedUrl()).contains("/Pay/GlobalPay?k=");
        }, 15000);
        assertTrue(app.visibleTexts().toString(), paying);
        ShoppingCartPaymentFragment payment = (ShoppingCartPaymentFragment) ((FragmentActivity) app.current())
                .getSupportFragmentManager().findFragmentById(R.id.shoppingcart_content_frame);
        return payment.getWebView();
    }

    /** Sends the pay page's form (receiver, address, card) as the web view would and follows the stand-in's redirect: the page's client takes it first. */
    private static String submit(WebView page, String card) throws IOException {
        String pay = shadowOf(page).getLastLoadedUrl();
        String next = open(pay.replace("/Pay/GlobalPay?", "/Pay/Submit?") + "&receiver=Lin%20Mei&address=1%20Fuxing%20S.%20Rd.&card=" + card)
                .getHeaderField("Location");
        WebViewClient client = shadowOf(page).getWebViewClient();
        if (!client.shouldOverrideUrlLoading(page, next)) {
            page.loadUrl(next);
            client.onPageStarted(page, next, null);
        }
        return next;
    }

    static String get(String url) throws IOException {
        try (java.util.Scanner in = new java.util.Scanner(open(url).getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    /** One request as the web view makes it: its cookies sent, the ones answered kept. */
    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            connection.setRequestProperty("Cookie", cookies);
        }
        connection.getResponseCode();
        String set = connection.getHeaderField("Set-Cookie");
        if (set != null) {
            CookieManager.getInstance().setCookie(url, set);
        }
        return connection;
    }
}

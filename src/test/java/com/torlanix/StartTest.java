/*
 * Starts the app from its launcher in Robolectric and checks what it does at startup against the
 * shop server from ShopServerTest. AppDriver.launch takes either null or a link to open, and
 * runUntil polls until a screen or text appears. Some tests write shared preferences, change the
 * network state, flip server flags or stop the server before launch, and restore the flags and
 * server in finally. Robolectric's dialog and toast shadows show what was displayed, and shownWith
 * finds a showing alert by its message.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.base.facebook.FacebookManager;
import com.torlanix.base.repo.auth.AuthStore;
import com.torlanix.base.activity.LoginChecker;
import com.torlanix.module.hotsale.HotSaleRankingActivity;
import com.torlanix.product.ProductPageActivity;
import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.preferences.ShopInfoPreferences;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServer;
import com.torlanix.stub.ShopServerTest;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;
import java.util.List;

/** S1 to S3: the app starts from its launcher against the stand-in shop server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ShopServerTest {
    @Test
    public void splashRegistersTheDeviceAndOpensTheMainScreen() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, 15000));
        // A non-empty GUID after the splash shows that the device's id was stored.
        assertFalse(new AppPreferences().getGuid().isEmpty());
    }

    @Test
    public void mainScreenShowsTheShopTabsAndTheBottomNavigation() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("All products"), 15000));
        List<String> texts = app.visibleTexts();
        // The tab and the bottom navigation's labels must all be visible together.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("What's new", "Home", "Cart", "Search", "Member")));

        // The side drawer shows its entries.
        MainActivity main = (MainActivity) app.current();
        // The server's announcement for this app version shows as a notice.
        assertEquals("Welcome to the new app!", ShadowAlertDialog.getLatestAlertDialog().<TextView>findViewById(android.R.id.message).getText().toString());
        // The bar shows the shop's logo, named after the shop; the name from the server's
        // introduction is kept.
        assertTrue(texts.toString(), texts.contains("[SampleBrand]"));
        // The shop name is read straight from the preferences under its key.
        assertEquals("SampleBrand", new ShopInfoPreferences(main).preferences.getString("com.torlanix.shopinfo.key", null));
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer opens with an animation, so the next line polls for it.
        main.openDrawer();
        assertTrue(app.runUntil(() -> drawer.isDrawerOpen(GravityCompat.START), 5000));
        assertTrue(app.visibleTexts().contains("My coupons"));

        // Back closes the drawer first, then asks for a second press before leaving.
        main.onBackPressed();
        assertTrue(app.runUntil(() -> !drawer.isDrawerOpen(GravityCompat.START), 5000));
        // With the drawer closed, the first Back only shows the leave hint and the activity stays
        // open.
        main.onBackPressed();
        assertEquals(main.getString(R.string.press_back_again_to_leave), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // Only the second Back in a row finishes the activity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void bestSellersTabRanksTheProductsBySales() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Best sellers"), 15000));
        app.click("Best sellers");
        RecyclerView ranking = app.current().findViewById(R.id.hot_sale_ranking_recyclerview);
        // The wait needs at least two rows, because rows 0 and 1 are read below.
        assertTrue(app.runUntil(() -> ranking.getChildCount() > 1, 5000));
        // The server ranks by quantity sold: the mug (87) before the tote bag (42).
        assertEquals("1", this.<TextView>text(ranking.getChildAt(0), R.id.hot_sale_item_ranking));
        assertEquals("Ceramic mug", this.<TextView>text(ranking.getChildAt(0), R.id.product_info_title));
        assertEquals("Canvas tote bag", this.<TextView>text(ranking.getChildAt(1), R.id.product_info_title));
    }

    /**
     * The type parameter lets the caller pick which TextView subtype the id is cast to.
     */
    private <T extends TextView> String text(View row, int id) {
        return row.<T>findViewById(id).getText().toString();
    }

    @Test
    public void bottomNavigationOpensItsScreens() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("All products"), 15000));
        app.click("Favorites");
        // Favorites opens ContentFragmentHolderActivity.
        assertTrue(app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity, 5000));
        app.click("Search");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Popular searches"), 5000));
        // A guest's cart asks for the login first.
        app.click("Cart");
        // A guest's Cart tap ends on the login screen.
        assertTrue(app.runUntil(() -> app.current() instanceof LoginMainActivity, 5000));
    }

    @Test
    public void memberPastAForcedLogoutVersionLogsInAgain() {
        // A member who logged in before version 0.9.0, which the server says logs members out.
        memberLoggedIn();
        // The stored last login version, 0.8.0, is below the 0.9.0 that the server marks for
        // logout.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .edit().putString("com.torlanix.module.login.last.login.version", "0.8.0").commit();
        // It logged in with Facebook and its phone.
        AccessToken.setCurrentAccessToken(new AccessToken("fbtoken-lin.mei@example.com", FacebookSdk.getApplicationId(),
                "lin.mei@example.com", null, null, null, AccessTokenSource.WEB_VIEW, null, null, null));
        // The stored phone number is checked below to have been cleared.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .edit().putString("torlaNixCellPhone", "912345678").commit();
        AppDriver app = new AppDriver().launch(null);
        // The dialog appears after the startup calls return, so the test polls with shownWith.
        assertTrue(app.runUntil(() -> shownWith("Please log in again.") != null, 15000));
        shownWith("Please log in again.").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(app.runUntil(() -> app.current() instanceof LoginMainActivity, 5000));
        // After the positive button, the login screen opens and the member is no longer logged in.
        assertFalse(LoginChecker.isLoggedIn());
        // The logout cleared the login's preferences, the auth cookie and the Facebook session.
        assertNull(AuthStore.getInstance(app.current()).getAuth());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .contains("torlaNixCellPhone"));
        // An empty token string shows that the Facebook session was ended.
        assertEquals("", FacebookManager.getInstance().getAccessToken());
    }

    @Test
    public void closedShopSaysSoAndLeaves() {
        // With the app disabled on the server, startup must show the closed message.
        server.setAppEnabled(false);
        try {
            AppDriver app = new AppDriver().launch(null);
            // The expected text comes from the app's resources, so it follows the app's string.
            String message = app.current().getString(R.string.shop_closed_message);
            // It shows under the start's other dialogs; its one button leaves.
            assertTrue(app.runUntil(() -> shownWith(message) != null, 15000));
            shownWith(message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The one button finishes the current activity.
            assertTrue(app.runUntil(() -> app.current().isFinishing(), 5000));
        } finally {
            server.setAppEnabled(true);
        }
    }

    @Test
    public void linkToAnActivityOpensItsPage() {
        // The inner link's path names activity 11, and its detail page must show that activity's
        // title.
        AppDriver app = new AppDriver().launch("https://shop.page.link/?link=https://tw.shop.example/ref/1/activity/11");
        assertTrue(app.runUntil(() -> app.current() instanceof ActivityDetailActivity, 15000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Summer market"), 5000));
    }

    @Test
    public void linkToTheRankingOpensItsScreen() {
        // The inner link opens the weekly ranking.
        AppDriver app = new AppDriver().launch("https://shop.page.link/?link=https://tw.shop.example/hotsaleranking/weekly");
        assertTrue(app.runUntil(() -> app.current() instanceof HotSaleRankingActivity, 15000));
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Ceramic mug"), 5000));
        // A ranked product's card opens its page.
        app.click("Ceramic mug");
        // The product page is reached once it shows the mug's price of NT$250.
        assertTrue(app.runUntil(() -> app.current() instanceof ProductPageActivity && app.visibleTexts().contains("NT$250"), 15000));
    }

    @Test
    public void schemeLinkOpensTheScreenItsHostNames() {
        AppDriver app = new AppDriver().launch("com.torlanix.scheme.module://hotsale/");
        // No wait is needed: the scheme's host leads straight to the ranking screen when launch
        // returns.
        assertTrue(app.current() instanceof HotSaleRankingActivity);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Ceramic mug"), 5000));
    }

    @Test
    public void offlineSplashRetriesOnceTheServerIsUp() throws IOException {
        // The port is saved before stopping so the server can come back at the same address the
        // app uses.
        int port = URI.create(server.url()).getPort();
        server.stop();
        try {
            AppDriver app = new AppDriver().launch(null);
            String offline = app.current().getString(R.string.welcome_offline_message);
            // With the server down, the splash shows its offline message instead of moving on.
            assertTrue(app.runUntil(() -> app.visibleTexts().contains(offline), 15000));
            // The server is back before Retry is tapped, so the retry succeeds.
            server = ShopServer.start(port);
            app.click(app.current().getString(R.string.welcome_offline_retry));
            assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, 15000));
        } finally {
            server.stop();
            // Stopping and restarting in finally leaves a fresh server on the same port for later
            // tests, however the test ended.
            server = ShopServer.start(port);
        }
    }

    @Test
    public void splashWithoutNetworkStartsOnRetryOnceConnected() {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // The active network is saved, then cleared, so the splash sees no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        AppDriver app = new AppDriver().launch(null);
        String offline = app.current().getString(R.string.welcome_offline_message);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains(offline), 15000));
        // The network is restored before Retry, so the retry reaches the server.
        shadowOf(manager).setActiveNetworkInfo(network);
        app.click(app.current().getString(R.string.welcome_offline_retry));
        assertTrue(app.runUntil(() -> app.current() instanceof MainActivity, 15000));
    }

    private static AlertDialog shownWith(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialog list can still hold dialogs that have been dismissed, so only those
            // still showing are examined.
            TextView text = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
            // contentEquals compares the message with any CharSequence, including styled text.
            if (dialog instanceof AlertDialog && text != null && message.contentEquals(text.getText())) {
                return (AlertDialog) dialog;
            }
        }
        // Null lets a runUntil poll keep going until the dialog appears.
        return null;
    }
}

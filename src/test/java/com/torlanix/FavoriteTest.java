/*
 * Tests the favorite heart on the fountain pen's card in the All products tab: a member's tap adds
 * the favorite and a second tap removes it, each checked by its toast, by FavoriteManager on the
 * device and by the server's GraphQL answer, while a guest's tap keeps nothing anywhere.
 * openAllProducts brings the app to that tab and waits for the button, which favoriteButton finds
 * by product id and by a product card among its parents.
 */
package com.torlanix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.torlanix.base.activity.FavoriteManager;
import com.torlanix.base.views.custom.FavoriteButton;
import com.torlanix.category.productcardcomponent.ProductCardComponentView;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;

/** S10: the favorite button on a product card of the "All products" tab adds and removes a favorite. */
@RunWith(RobolectricTestRunner.class)
public class FavoriteTest extends ShopServerTest {
    /**
     * The fountain pen's product id, which is also its favorite button's view id.
     */
    private static final int FOUNTAIN_PEN = 106;

    @Test
    public void memberAddsAndRemovesAFavorite() throws IOException {
        memberLoggedIn();
        AppDriver app = openAllProducts();
        // Toast texts come from the app's resources, so the checks follow the app's strings.
        String added = app.current().getString(R.string.toast_favorite_add_success);
        String removed = app.current().getString(R.string.toast_favorite_cancel);

        favoriteButton(app).performClick();
        assertTrue(app.runUntil(() -> added.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(new FavoriteManager(app.current()).isFavorite(FOUNTAIN_PEN));
        // The server's answer is the failure message; the check looks for the id's digits in the
        // raw response text.
        assertTrue(serverFavorites(), serverFavorites().contains("" + FOUNTAIN_PEN));

        // Lets a second of the main looper's scheduled work pass before the second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        favoriteButton(app).performClick();
        assertTrue(app.runUntil(() -> removed.equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(new FavoriteManager(app.current()).isFavorite(FOUNTAIN_PEN));
        assertFalse(serverFavorites(), serverFavorites().contains("" + FOUNTAIN_PEN));
    }

    @Test
    public void guestTapDoesNotKeepTheFavorite() throws IOException {
        AppDriver app = openAllProducts();
        favoriteButton(app).performClick();
        // The server answers API0002 (not logged in): no toast, nothing stored, so the card shows
        // the plain heart again when it is bound next time.
        app.settle(1500);
        // Robolectric resets toasts between tests, so null here means no toast at all in this
        // test.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(new FavoriteManager(app.current()).isFavorite(FOUNTAIN_PEN));
        assertFalse(serverFavorites(), serverFavorites().contains("" + FOUNTAIN_PEN));
    }

    private static AppDriver openAllProducts() {
        AppDriver app = new AppDriver().launch(null);
        // Launching with no link ends on the home screen, where the tab is chosen by its text.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("All products"), 15000));
        app.click("All products");
        // favoriteButton returns null until the card is shown, so this waits for it.
        assertTrue(app.runUntil(() -> favoriteButton(app) != null, 10000));
        return app;
    }

    /**
     * The shown favorite button of the fountain pen's card in the product list (its id is the
     * product's id; the Best sellers tab beside it has a heart of its own).
     */
    private static FavoriteButton favoriteButton(AppDriver app) {
        for (View view : app.shownViews()) {
            // The id alone can also match the Best sellers heart, so the card ancestor is required
            // too.
            if (view instanceof FavoriteButton && view.getId() == FOUNTAIN_PEN && onCard(view)) {
                return (FavoriteButton) view;
            }
        }
        return null;
    }

    private static boolean onCard(View view) {
        // Walks up the parents until one is a product card or the parent is no longer a view, as
        // at the root.
        while (view.getParent() instanceof View) {
            view = (View) view.getParent();
            if (view instanceof ProductCardComponentView) {
                return true;
            }
        }
        return false;
    }

    /** The member's favorites as the server's own API gives them. */
    private static String serverFavorites() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/graphql").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Cookie", "AUTH=member-auth-token");
        try (OutputStream out = connection.getOutputStream()) {
            // A GraphQL query for the salePageId of each of the member's favorites.
            out.write("{\"query\":\"{ favorite { salePageId } }\"}".getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // \A matches only at the start of input, so next() returns the whole body as one
            // token.
            return scanner.useDelimiter("\\A").next();
        }
    }
}

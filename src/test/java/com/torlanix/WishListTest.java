/*
 * Checks the wish list that the bottom navigation's Favorites button opens, against the shop
 * server. A member sees the server's favorites, can remove one from both the list and the server,
 * and finds the change on a new launch. A guest sees the list's empty view.
 */
package com.torlanix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.torlanix.base.activity.FavoriteManager;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** M16: the wish list that the bottom navigation's Favorites opens. */
@RunWith(RobolectricTestRunner.class)
public class WishListTest extends ShopServerTest {

    /**
     * Only taps Favorites; each caller waits for the content it expects.
     */
    private static AppDriver openFavorites() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("All products"), 15000));
        app.click("Favorites");
        return app;
    }

    @Test
    public void listShowsTheMembersFavoritesAndRemovesOne() {
        memberLoggedIn();
        AppDriver app = openFavorites();
        assertTrue(app.runUntil(() -> app.visibleTexts().containsAll(Arrays.asList("Canvas tote bag", "Ceramic mug")), 10000));
        assertFalse(app.visibleTexts().contains("Fountain pen"));

        // The first row's remove button: the row goes, and so does the server's favorite.
        for (View view : app.shownViews()) {
            // String.valueOf turns a missing description into "null", so views without one are
            // skipped without an exception.
            if ("Remove from favorites".contentEquals(String.valueOf(view.getContentDescription()))) {
                view.performClick();
                // Stops at the first match, so only the first row is removed.
                break;
            }
        }
        // Waits for both effects: the tote bag's row leaves the list, and FavoriteManager no
        // longer counts product 101 as a favorite.
        assertTrue(app.runUntil(() -> !app.visibleTexts().contains("Canvas tote bag")
                && !new FavoriteManager(app.current()).isFavorite(101), 5000));
        assertTrue(app.visibleTexts().contains("Ceramic mug"));
        // Opened again, the list is the server's.
        AppDriver again = openFavorites();
        assertTrue(again.runUntil(() -> again.visibleTexts().contains("Ceramic mug"), 10000));
        assertFalse(again.visibleTexts().contains("Canvas tote bag"));
    }

    @Test
    public void guestSeesAnEmptyList() {
        AppDriver app = openFavorites();
        // The null check comes first because the empty view may not be inflated yet while the list
        // loads.
        assertTrue(app.runUntil(() -> app.current().findViewById(R.id.trace_salepage_empty_view) != null
                && app.current().findViewById(R.id.trace_salepage_empty_view).isShown(), 10000));
        assertFalse(app.visibleTexts().contains("Ceramic mug"));
        assertFalse(app.visibleTexts().contains("Canvas tote bag"));
    }
}

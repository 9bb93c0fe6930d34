/*
 * Checks the search page's history and suggestions. searchPage writes a five-entry history into
 * the search preferences, launches the app, waits for the home screen and opens Search. The
 * history helper then reads back only the shown texts that are history entries. The tests check
 * the first three entries and Show more, the matches filtered while typing, a submitted keyword
 * going to the front of the stored history, and typed suggestions surviving a trip to a product
 * and back.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.appcompat.widget.SearchView;

import com.torlanix.searchview.SearchViewSharedPreference;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * H3: the search page shows the three newest searches of its history and the rest on "Show
 * more"; while typing, at most three searches of the history that hold the typed text; a typed
 * keyword, submitted, opens its results and goes first into the history. (A tall screen shows
 * every row.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchPageTest extends ShopServerTest {

    /**
     * Newest first, in the same order as the stored JSON array, so the first three shown are
     * linen, canvas and ceramic.
     */
    private static final List<String> HISTORY = Arrays.asList("linen", "canvas", "ceramic", "enamel", "leather");

    /**
     * Keeps the screen order and drops every text that isn't a history entry.
     */
    private static List<String> history(AppDriver app) {
        List<String> texts = app.visibleTexts();
        texts.retainAll(HISTORY);
        return texts;
    }

    /**
     * The history is stored as a JSON string array with commit before the launch, so the page
     * finds it on first open. The home screen gets 30 seconds because the first launch loads the
     * catalogue.
     */
    private static AppDriver searchPage() {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.searchview", Context.MODE_PRIVATE).edit()
                .putString("com.torlanix.searchview.history", "[\"linen\",\"canvas\",\"ceramic\",\"enamel\",\"leather\"]")
                .commit();
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("All products"), 30000));
        app.click("Search");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Recent searches"), 5000));
        return app;
    }

    @Test
    public void historyShowsThreeSearchesThenTheRestOnShowMore() {
        AppDriver app = searchPage();
        // Only the three newest entries show before Show more.
        assertTrue(history(app).toString(), history(app).equals(Arrays.asList("linen", "canvas", "ceramic")));
        app.click("Show more");
        // After Show more, all five show, still newest first.
        assertTrue(history(app).toString(), app.runUntil(() -> history(app).equals(HISTORY), 5000));
        assertTrue(app.visibleTexts().contains("Clear search history"));
    }

    @Test
    public void typingShowsAtMostThreeMatchingSearches() {
        AppDriver app = searchPage();
        SearchView searchView = app.current().findViewById(R.id.searchView);
        // Four entries contain "e": linen, ceramic, enamel and leather (canvas has none). Only the
        // first three, in history order, may show.
        searchView.setQuery("e", false);
        assertTrue(history(app).toString(), app.runUntil(() -> history(app).equals(Arrays.asList("linen", "ceramic", "enamel")), 5000));
        // Only canvas contains "can". While text is typed, the Recent searches header is hidden.
        searchView.setQuery("can", false);
        assertTrue(history(app).toString(), app.runUntil(() -> history(app).equals(Arrays.asList("canvas")), 5000));
        assertFalse(app.visibleTexts().contains("Recent searches"));
    }

    @Test
    public void aSubmittedKeywordOpensItsResultsAndGoesIntoTheHistory() {
        AppDriver app = searchPage();
        // The second argument true submits the query, as pressing search does.
        app.current().<SearchView>findViewById(R.id.searchView).setQuery("bag", true);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity
                && CategoryListTest.titles(app).equals(Arrays.asList("Canvas tote bag")), 10000));
        assertTrue(app.visibleTexts().contains("Search: bag"));
        // Back to the search page, then a keyword with no product. It still gets a toast rather
        // than a result list.
        app.back();
        app.current().<SearchView>findViewById(R.id.searchView).setQuery("zzz", true);
        assertTrue(app.runUntil(() -> "No products match your search".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Each submitted keyword goes to the front, including zzz, which found nothing. So the
        // history now starts zzz, bag, linen, ahead of the seeded entries.
        assertEquals(Arrays.asList("zzz", "bag", "linen"), new SearchViewSharedPreference(app.current()).getHistory().subList(0, 3));
    }

    @Test
    public void typedSuggestionsStillShowOnComingBack() {
        AppDriver app = searchPage();
        // Not submitted, so only the typed suggestions, which include matching product titles,
        // show.
        app.current().<SearchView>findViewById(R.id.searchView).setQuery("bag", false);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Canvas tote bag"), 5000));
        app.click("Canvas tote bag");
        assertTrue(app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity, 10000));
        app.back();
        // After coming back from the product page, the suggestion for the typed text must show
        // again.
        boolean shown = app.runUntil(() -> app.visibleTexts().contains("Canvas tote bag"), 5000);
        assertTrue(app.visibleTexts().toString(), shown);
    }
}

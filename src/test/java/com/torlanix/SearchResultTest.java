/*
 * Checks the search-result list, opened from a popular search on the search page or from a dynamic
 * link ending in /search. Link queries carry the keyword and can carry the order. On the result
 * screen, the order menu and the Filter dialog (pay type, shipping type, minimum price and
 * category) narrow and re-sort the list, and the tests check the titles through
 * CategoryListTest.titles in screen order. The keyword "e" appears in all six product titles, so
 * it starts each filter test from the full list of six. Other tests cover a filter choice
 * surviving a rotation, a search with no match offering the popular searches, and a link with no
 * keyword listing every product.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/**
 * H3: search results. A popular search on the search page, or a /search link, lists the products
 * whose title holds the keyword; the order and the filters (price range, pay and shipping types)
 * go with the query and the stand-in sorts and filters by them; a search that finds nothing says
 * so and offers the popular searches; no keyword lists every product. (A tall screen shows every
 * row.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class SearchResultTest extends ShopServerTest {

    /**
     * The /search link wrapped in a dynamic link. Tests append the query string.
     */
    private static final String LINK = "https://shop.page.link/?link=https://tw.shop.example/search";

    /**
     * notebook is one of the popular searches the search page lists.
     */
    @Test
    public void popularSearchOnTheSearchPageListsTheMatchingProducts() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("All products"), 30000));
        app.click("Search");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("notebook"), 5000));
        app.click("notebook");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity
                && CategoryListTest.titles(app).size() == 1, 10000));
        assertEquals(Arrays.asList("Linen notebook"), CategoryListTest.titles(app));
        // The header repeats the keyword and the count.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().containsAll(Arrays.asList("Search: notebook", "Found 1 products")));
    }

    @Test
    public void searchLinkWithAnOrderListsTheMatchingProducts() {
        // The link's o names the order (a SortOrder constant, in any case).
        AppDriver app = new AppDriver().launch(LINK + "?q=e%26o=newest");
        // %26 encodes the & inside the wrapped link, so o stays part of the inner search link and
        // isn't split off as a parameter of the outer one. All six titles contain "e", hence six
        // found.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Found 6 products"), 30000));
    }

    @Test
    public void theChosenOrderAndFiltersGoWithTheQuery() {
        AppDriver app = new AppDriver().launch(LINK + "?q=e");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> CategoryListTest.titles(app).size() == 6, 30000));

        // Most relevant is the current order's label; tapping it lists the other orders.
        app.click("Most relevant");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Price: low to high"), 5000));
        // The option's text as shown, two leading spaces included.
        app.click("  Price: low to high");
        // The six products from cheapest to dearest.
        List<String> cheapestFirst = Arrays.asList("Linen notebook", "Ceramic mug", "Canvas tote bag", "Fountain pen",
                "Enamel teapot", "Leather backpack");
        assertTrue(CategoryListTest.titles(app).toString(), app.runUntil(() -> cheapestFirst.equals(CategoryListTest.titles(app)), 10000));

        // Cathay Pay is offered for 102, 103, 104 and 106; 7-Eleven pickup for 101, 103 and 106.
        app.click("Filter");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Cathay Pay"), 5000));
        app.click("Cathay Pay");
        app.click("Apply");
        // Cathay Pay leaves 102, 103, 104 and 106, still in price order.
        assertTrue(CategoryListTest.titles(app).toString(), app.runUntil(() -> Arrays.asList("Linen notebook", "Ceramic mug",
                "Fountain pen", "Leather backpack").equals(CategoryListTest.titles(app)), 10000));

        app.click("Filter");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("7-Eleven pickup"), 5000));
        // Adds 7-Eleven pickup (101, 103 and 106) to the Cathay Pay choice. Only 103 and 106 meet
        // both. A minimum price of 200 then drops the notebook, leaving only the pen, so the
        // filters must all hold together.
        app.click("7-Eleven pickup");
        app.current().<EditText>findViewById(R.id.search_filter_price_min).setText("200");
        app.click("Apply");
        assertTrue(CategoryListTest.titles(app).toString(), app.runUntil(() -> Arrays.asList("Fountain pen").equals(CategoryListTest.titles(app)), 10000));
    }

    @Test
    public void aChosenPayTypeStaysChosenAfterTheScreenTurns() {
        AppDriver app = new AppDriver().launch(LINK + "?q=e");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> CategoryListTest.titles(app).size() == 6, 30000));
        app.click("Filter");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Cathay Pay"), 5000));
        app.click("Cathay Pay");
        app.click("Apply");
        assertTrue(app.runUntil(() -> CategoryListTest.titles(app).size() == 4, 10000));

        // Turning the screen recreates the activity; the list must come back with its four
        // filtered products.
        app.rotate();
        assertTrue(app.runUntil(() -> CategoryListTest.titles(app).size() == 4, 10000));
        app.click("Filter");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Cathay Pay"), 5000));
        // Reopens the filter and applies it without touching any choice.
        app.click("Apply");
        // A wait can't show the result, because four is also the count before Apply. Settling
        // instead lets any reload finish before the single check.
        app.settle(2000);
        // Cathay Pay is still chosen: the list keeps its 4 products (102, 103, 104 and 106).
        assertEquals(CategoryListTest.titles(app).toString(), 4, CategoryListTest.titles(app).size());
    }

    @Test
    public void theCategoryFilterNarrowsToTheChosenCategory() {
        AppDriver app = new AppDriver().launch(LINK + "?q=e");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> CategoryListTest.titles(app).size() == 6, 30000));
        app.click("Filter");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Category"), 5000));
        // Category opens a tree that starts at All products and goes down to Kitchen.
        app.click("Category");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("All products"), 5000));
        app.click("All products");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Kitchen"), 5000));
        app.click("Kitchen");
        app.click("Apply");
        // Only the Kitchen products remain, in the default order of this fresh launch.
        assertTrue(CategoryListTest.titles(app).toString(), app.runUntil(() -> Arrays.asList("Enamel teapot", "Ceramic mug").equals(CategoryListTest.titles(app)), 10000));
    }

    @Test
    public void aSearchThatFindsNothingOffersThePopularSearches() {
        // zzz matches no title. The page waits for a popular search, tote, to show in place of
        // results.
        AppDriver app = new AppDriver().launch(LINK + "?q=zzz");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("tote"), 30000));
        assertEquals("No products match your search", ShadowToast.getTextOfLatestToast());
        assertTrue(CategoryListTest.titles(app).isEmpty());
        // Tapping the popular search runs it and lists its one match.
        app.click("tote");
        assertTrue(app.runUntil(() -> CategoryListTest.titles(app).equals(Arrays.asList("Canvas tote bag")), 10000));
    }

    @Test
    public void noKeywordListsEveryProduct() {
        // No query string at all, so every product is listed.
        AppDriver app = new AppDriver().launch(LINK);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> CategoryListTest.titles(app).size() == 6, 30000));
    }
}

package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.activity.DrawerActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * H2: a category link (/salepagecategory/N) lists the category's products, its sub-categories'
 * included, in the order the server gives first (newest); the order chosen from the list's order
 * button is sent to the server, which sorts by it; scrolled to its end, the list loads the next
 * page while fewer than the category's total are loaded; the banner above it names the shop's
 * running promotions; the side drawer's category rows open their lists.
 * (A tall screen shows every row.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CategoryListTest extends ShopServerTest {

    private static final String LINK = "https://shop.page.link/?link=https://tw.shop.example/salepagecategory/";
    private static final List<String> CHEAPEST_FIRST = Arrays.asList("Linen notebook", "Ceramic mug", "Canvas tote bag",
            "Fountain pen", "Enamel teapot", "Leather backpack");
    private static final List<String> PRODUCTS = Arrays.asList("Canvas tote bag", "Ceramic mug", "Linen notebook",
            "Leather backpack", "Enamel teapot", "Fountain pen");

    static List<String> titles(AppDriver app) {
        List<String> titles = app.visibleTexts();
        titles.retainAll(PRODUCTS);
        return titles;
    }

    @Test
    public void categoryLinkListsItsProductsInTheChosenOrder() {
        AppDriver app = new AppDriver().launch(LINK + "10");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> titles(app).size() == 6, 30000));
        assertEquals(Arrays.asList("Fountain pen", "Enamel teapot", "Leather backpack", "Linen notebook",
                "Ceramic mug", "Canvas tote bag"), titles(app));

        app.click("Newest");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Price: low to high"), 5000));
        app.click("  Price: low to high");
        assertTrue(titles(app).toString(), app.runUntil(() -> CHEAPEST_FIRST.equals(titles(app)), 10000));
    }

    @Test
    public void categoryLinkWithAnOrderListsInThatOrder() {
        // The link's o names the order (a CategoryType constant, in any case).
        AppDriver app = new AppDriver().launch(LINK + "10?o=price_asc");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> titles(app).size() == 6, 30000));
        assertEquals(CHEAPEST_FIRST, titles(app));
        assertTrue(app.visibleTexts().contains("Price: low to high"));
    }

    @Test
    public void categoryLinkWithAnOrderThatIsNoCategoryTypeOpensTheList() {
        AppDriver app = new AppDriver().launch(LINK + "10?o=relativity");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> titles(app).size() == 6, 30000));
    }

    @Test
    public void bannerNamesOnlyTheRunningPromotions() {
        AppDriver app = new AppDriver().launch(LINK + "10");
        assertTrue(app.runUntil(() -> app.current().findViewById(R.id.shop_brand_view) != null
                && ((ViewGroup) app.current().findViewById(R.id.shop_brand_view)).getChildCount() > 0, 30000));
        ViewGroup banner = app.current().findViewById(R.id.shop_brand_view);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            lines.add(((TextView) banner.getChildAt(i)).getText().toString());
        }
        // Newest first; Spring preview and Summer preview start tomorrow.
        assertEquals(Arrays.asList("Two-hour deal: buy 2, save 100", "Weekend flash sale: 20% off", "Mix and match: any 2, 15% off"), lines);
    }

    @Test
    public void subCategoryListsOnlyItsProducts() {
        AppDriver app = new AppDriver().launch(LINK + "11");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> titles(app).size() == 2, 30000));
        assertEquals(Arrays.asList("Leather backpack", "Canvas tote bag"), titles(app));
    }

    @Test
    public void scrolledToItsEndTheListLoadsMoreUntilTheTotalIsLoaded() {
        // The postcards category holds 55 products; a page is 50.
        AppDriver app = new AppDriver().launch(LINK + "20");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Postcard no. 55"), 30000));
        RecyclerView list = app.current().findViewById(R.id.recyclerview);
        int firstPage = list.getAdapter().getItemCount();
        list.scrollBy(0, 100000);
        assertTrue(app.runUntil(() -> list.getAdapter().getItemCount() == firstPage + 5, 10000));
        list.scrollToPosition(firstPage + 4);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Postcard no. 1"), 5000));

        // All 55 are in: the end of the list asks for no further page.
        int asked = server.asked().size();
        list.scrollBy(0, -200);
        list.scrollBy(0, 400);
        app.settle(1000);
        assertEquals(firstPage + 5, list.getAdapter().getItemCount());
        assertEquals(asked, server.asked().size());
    }

    @Test
    public void sideDrawersCategoryOpensItsList() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.openSideDrawer() && app.runUntil(() -> app.visibleTexts().contains("Recently viewed"), 5000));
        DrawerLayout drawer = ((DrawerActivity) app.current()).getDrawerLayout();
        // The shop's root category opens into its sub-categories; a sub-category opens its list.
        app.click("All products");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Stationery"), 5000));
        app.click("Stationery");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> !drawer.isDrawerOpen(GravityCompat.START)
                && titles(app).size() == 2, 15000));
        assertEquals(Arrays.asList("Fountain pen", "Linen notebook"), titles(app));
    }
}

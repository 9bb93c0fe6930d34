package com.torlanix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import com.torlanix.product.ProductPageActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * H1: CMS custom pages (/page/NAME) and hidden pages (/hidden/NAME) show the modules of the page
 * the stand-in holds under that name; a page that is not there offers to go back; the home page's
 * (the index page's) header and banner open what they link to. (A tall screen shows every module.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h3000dp")
public class CmsPageTest extends ShopServerTest {

    private static final String LINK = "https://shop.page.link/?link=https://tw.shop.example";

    @Test
    public void customPageLinkShowsItsModules() {
        AppDriver app = new AppDriver().launch(LINK + "/page/summer");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Fountain pen"), 30000));
        List<String> texts = app.visibleTexts();
        // Banner and product titles, the products of both product modules, the blog's text; the
        // blog's title is turned off.
        for (String text : new String[] {"Bags for the beach", "Summer products", "Canvas tote bag", "Leather backpack",
                "For the desk", "Linen notebook", "Light bags and cool mugs."}) {
            assertTrue(text + " in " + texts, texts.contains(text));
        }
        assertFalse(texts.contains("Summer notes"));
        assertFalse(texts.contains("Ceramic mug"));

        // The header's picture opens what it links to: the kitchen category.
        ContentFragmentHolderActivity page = (ContentFragmentHolderActivity) app.current();
        View modules = page.findViewById(R.id.cms_view_recycler_view);
        for (View view : app.shownViews()) {
            if (view instanceof ImageView && view.hasOnClickListeners() && inside(view, modules)) {
                view.performClick();
                break;
            }
        }
        assertTrue(app.runUntil(() -> app.current() != page && app.visibleTexts().contains("Ceramic mug")
                && app.visibleTexts().contains("Enamel teapot"), 10000));
    }

    @Test
    public void homePagesBannerAndHeaderOpenWhatTheyLinkTo() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof MainActivity
                && app.visibleTexts().contains("This week"), 30000));
        MainActivity home = (MainActivity) app.current();
        // The header's carousel picture, then the banner's under "This week" (the product cards' follow).
        List<View> pictures = new ArrayList<>();
        for (View view : app.shownViews()) {
            if (view instanceof ImageView && view.hasOnClickListeners() && inside(view, home.findViewById(R.id.cms_view_recycler_view))) {
                pictures.add(view);
            }
        }
        assertTrue(pictures.size() >= 2);

        pictures.get(1).performClick();
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof ProductPageActivity
                && app.visibleTexts().contains("Ceramic mug"), 15000));
        app.back();
        assertTrue(app.runUntil(() -> app.current() == home, 5000));

        pictures.get(0).performClick();
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() != home
                && app.visibleTexts().contains("Leather backpack") && app.visibleTexts().contains("Canvas tote bag")
                && !app.visibleTexts().contains("Ceramic mug"), 15000));
    }

    @Test
    public void hiddenPageLinkShowsItsModules() {
        AppDriver app = new AppDriver().launch(LINK + "/hidden/members");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Enamel teapot"), 30000));
        assertTrue(app.visibleTexts().containsAll(java.util.Arrays.asList("Kitchen week", "Member prices", "Ceramic mug")));
        assertFalse(app.visibleTexts().contains("Canvas tote bag"));
    }

    @Test
    public void aMissingPageOffersToGoBack() {
        // A custom page's name asked for as a hidden page is not there.
        AppDriver app = new AppDriver().launch(LINK + "/hidden/summer");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("This page is no longer available."), 30000));
        ContentFragmentHolderActivity page = (ContentFragmentHolderActivity) app.current();
        app.click("Go back");
        assertTrue(app.runUntil(page::isFinishing, 5000));
    }

    private static boolean inside(View view, View ancestor) {
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }
}

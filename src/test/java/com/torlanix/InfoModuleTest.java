/*
 * Drives the app in Robolectric through AppDriver against the stub shop server from ShopServerTest
 * to check the info module. The side drawer's Articles entry opens the article list newest first,
 * and a title opens its article page. A dynamic link to an article the server cannot return shows
 * a notice in the module's own screen. A link to the list page without an anchor opens as a plain
 * web page in a web fragment. Each step polls with runUntil on visible texts or the current
 * activity instead of sleeping for a fixed time.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.infomodule.ui.InfoModuleActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;
import com.torlanix.web.BaseWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** I1: the info module's article list (from the side drawer) and an article's page. */
@RunWith(RobolectricTestRunner.class)
public class InfoModuleTest extends ShopServerTest {
    @Test
    public void drawerOpensTheArticlesNewestFirstAndAnArticle() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.openSideDrawer());
        RecyclerView sidebar = app.current().findViewById(R.id.sidebarview);
        // The drawer counts as loaded once its adapter holds more than ten rows; before that the
        // scrolling below would have nothing to reveal.
        assertTrue(app.runUntil(() -> sidebar.getAdapter().getItemCount() > 10, 5000));
        // The module's entries follow the categories, under the drawer's fold.
        assertTrue(app.runUntil(() -> {
            // Each poll scrolls another 100 px, so the condition keeps moving the list until the
            // entry is laid out or five seconds pass.
            sidebar.scrollBy(0, 100);
            return app.visibleTexts().contains("Articles");
        }, 5000));
        app.click("Articles");
        assertTrue(app.runUntil(() -> app.current() instanceof InfoModuleActivity
                && app.visibleTexts().contains("Gift wrapping ideas"), 10000));
        List<String> newestFirst = Arrays.asList("How our teas are picked", "Caring for stoneware", "Gift wrapping ideas");
        List<String> titles = app.visibleTexts();
        // retainAll keeps just these three titles in their on-screen order, so the equality checks
        // both that each shows and that they are newest first.
        titles.retainAll(newestFirst);
        assertEquals(newestFirst, titles);

        app.click("Caring for stoneware");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains(
                "Wash by hand, dry upside down, and keep glazed and unglazed pieces apart."), 10000));
        // The article page keeps the module's title rather than the article's own.
        assertEquals("Articles", app.current().getTitle().toString());
    }

    @Test
    public void aLinkToAnArticleThatIsGoneSaysSo() {
        // The dynamic link wraps an article link; the module's screen is expected to open anyway
        // and show the unavailable notice.
        AppDriver app = new AppDriver().launch("https://shop.page.link/?link=https://tw.shop.example/articledetail/1/99");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("This article is no longer available"), 15000));
        assertTrue(app.current() instanceof InfoModuleActivity);
    }

    @Test
    public void aLinkToTheInfoModuleListWithoutAnAnchorOpensAsAWebPage() {
        String page = "https://tw.shop.example/InfoModuleList";
        AppDriver app = new AppDriver().launch("https://shop.page.link/?link=" + page);
        assertTrue(app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity, 15000));
        BaseWebFragment web = (BaseWebFragment) ((FragmentActivity) app.current()).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        // The shadow WebView records the last URL handed to it, so this proves the page's URL was
        // loaded as given.
        assertEquals(page, shadowOf(web.getWebView()).getLastLoadedUrl());
    }
}

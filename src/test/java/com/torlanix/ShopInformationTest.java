/*
 * Checks the About us screen opened from the side drawer: its three tabs and the Customer service
 * tab's contact details. openCustomerService does the whole walk and asserts each step, so the
 * first test is that walk alone. The second test reuses it for a logged-in member and taps Send us
 * a message.
 */
package com.torlanix;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;
import com.torlanix.web.ExtraUrlWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** M13: the shop's information, from the side drawer's About us: introduction, shopping notice and customer service tabs. */
@RunWith(RobolectricTestRunner.class)
public class ShopInformationTest extends ShopServerTest {

    @Test
    public void aboutUsShowsTheShopInTabs() {
        // All the checks are the asserts inside openCustomerService.
        openCustomerService();
    }

    /** A member's Send us a message opens the page for asking the shop a question, as the member zone's row does. */
    @Test
    public void membersSendUsAMessageOpensTheQuestionPage() {
        // Logs in before the launch, since the question page is a member's.
        memberLoggedIn();
        AppDriver app = openCustomerService();
        app.click("Send us a message");
        // The instanceof check runs first, and && stops before the cast when it fails.
        assertTrue(app.runUntil(() -> app.current() instanceof FragmentActivity && ((FragmentActivity) app.current())
                .getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ExtraUrlWebFragment, 5000));
    }

    private static AppDriver openCustomerService() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.openSideDrawer());
        app.settle(500);
        RecyclerView sidebar = app.current().findViewById(R.id.sidebarview);
        // About us is at the end of the drawer, so the list scrolls to its last row before the
        // tap.
        sidebar.scrollToPosition(sidebar.getAdapter().getItemCount() - 1);
        app.settle(300);
        app.click("About us");
        assertTrue(app.runUntil(() -> app.visibleTexts().containsAll(Arrays.asList(
                "Introduction", "Shopping notice", "Customer service", "Company: Sample Trading Co.")), 10000));
        app.click("Customer service");
        ViewPager pages = app.current().findViewById(R.id.shop_intro_view_pager);
        // Customer service is the third tab, index 2.
        assertTrue(app.runUntil(() -> pages.getCurrentItem() == 2, 5000));
        // The contact texts that show only on the Customer service tab.
        assertTrue(app.visibleTexts().containsAll(Arrays.asList("Ext. 12", "Weekdays 09:00-18:00", "Every day 09:00-21:00")));
        return app;
    }
}

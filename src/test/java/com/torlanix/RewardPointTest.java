/*
 * Checks the store reward-point screens, reached from the side drawer or from a dynamic link
 * ending in /locationrewardpoint/ and an activity id. The tests log the member in before the
 * launch where the screen needs an account, then read the shown texts and the picture tags. Taking
 * a gift goes through its barcode, an ended activity's link shows nothing to exchange, and a guest
 * link passes through the login screen first.
 */
package com.torlanix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** M10: store reward points, from the side drawer or a /locationrewardpoint/N link. */
@RunWith(RobolectricTestRunner.class)
public class RewardPointTest extends ShopServerTest {
    /**
     * The tests append an activity id: 31 is the running stamp card and 99 an ended one.
     */
    private static final String LINK = "https://shop.page.link/?link=https://tw.shop.example/ref/1/locationrewardpoint/";

    @Test
    public void drawerListsTheRewardActivities() {
        // Logs the member in before the app starts, so the drawer offers the member's rows.
        memberLoggedIn();
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.openSideDrawer());
        app.settle(500);
        RecyclerView sidebar = app.current().findViewById(R.id.sidebarview);
        // Scrolls 300 pixels at a time until the row shows. The loop stops at ten steps, so a row
        // that never appears ends it rather than looping forever.
        for (int i = 0; i < 10 && !app.visibleTexts().contains("Store points"); i++) {
            sidebar.scrollBy(0, 300);
            app.settle(200);
        }
        app.click("Store points");
        // The activity's name and its date range, written as start~end.
        assertTrue(app.runUntil(() -> app.visibleTexts().containsAll(Arrays.asList("Spring stamp card", "2025/01/01~2099/12/31")), 10000));
        // The server's picture addresses leave out the scheme, which the app adds.
        assertTrue(pictures(app).contains("https://cdn.shop.example/reward31.jpg"));
    }

    @Test
    public void giftsTheMembersPointsCoverCanBeExchanged() {
        memberLoggedIn();
        // Opens straight onto activity 31 through the link instead of the drawer.
        AppDriver app = new AppDriver().launch(LINK + "31");
        // The member has 3 + 4 points: the mug (5) can be had, the bag (12) not.
        assertTrue(app.runUntil(() -> app.visibleTexts().containsAll(Arrays.asList(
                "Spring stamp card", "Ceramic mug", "5 points", "Exchange", "Canvas tote bag", "12 points", "Not enough points")), 15000));
        // Each gift row shows its product picture, so picture 102 belongs to the mug and 101 to
        // the bag.
        assertTrue(pictures(app).containsAll(Arrays.asList("https://cdn.shop.example/102.jpg", "https://cdn.shop.example/101.jpg")));
        // Tapping the disabled button of a gift the points don't cover must not bring up its
        // barcode, RW3102.
        app.click("Not enough points");
        app.settle(300);
        assertFalse(app.visibleTexts().contains("RW3102"));
        app.click("Exchange");
        // The gift's barcode, for the store to scan.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("RW3101"), 5000));
    }

    /** The addresses of the pictures shown (ImageLoader tags a picture with its address). */
    private static List<Object> pictures(AppDriver app) {
        // Gathers the tag of every shown ImageView in view order. A view with no tag adds null,
        // which contains never matches against an address.
        List<Object> urls = new ArrayList<>();
        for (View view : app.shownViews()) {
            if (view instanceof ImageView) {
                urls.add(view.getTag());
            }
        }
        return urls;
    }

    @Test
    public void linkToAnEndedActivityShowsNoGifts() {
        memberLoggedIn();
        // Activity 99 has ended. The test waits for the content screen, then settles two seconds
        // so that any late answer has arrived before checking that nothing is offered.
        AppDriver app = new AppDriver().launch(LINK + "99");
        assertTrue(app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity, 15000));
        app.settle(2000);
        assertFalse(app.visibleTexts().contains("Exchange"));
        assertFalse(app.visibleTexts().contains("Spring stamp card"));
    }

    @Test
    public void guestLogsInFirst() {
        // No login before the launch, so the link must first stop at the login screen.
        AppDriver app = new AppDriver().launch(LINK + "31");
        assertTrue(app.runUntil(() -> app.current() instanceof LoginMainActivity, 15000));
        // Once logged in, the activity's gifts show (not the login again).
        LoginTest.logIn(app, "912345678", "lin2026");
        // After logging in, the gifts of activity 31 show directly.
        assertTrue(app.runUntil(() -> app.visibleTexts().containsAll(Arrays.asList("Ceramic mug", "Exchange")), 10000));
    }
}

/*
 * Drives the app through an activity page link against the stub shop server: activity 11 is
 * shared, and activity 12 has ended.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.torlanix.activity.ActivityDetailActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S8: the activity page shares the activity's link; an ended activity is said to be over. */
@RunWith(RobolectricTestRunner.class)
public class ActivityShareTest extends ShopServerTest {
    /**
     * The activity id is appended to this link; the tests use 11 and 12.
     */
    private static final String LINK = "https://shop.page.link/?link=https://tw.shop.example/ref/1/activity/";

    @Test
    public void shareSendsTheActivitysLink() {
        AppDriver app = new AppDriver().launch(LINK + "11");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Summer market"), 15000));
        for (View view : app.shownViews()) {
            // The tap is made on the share icon's parent view rather than on the icon.
            if (view.getId() == R.id.action_view_share_icon) {
                ((View) view.getParent()).performClick();
            }
        }
        // Sharing starts a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a newline, then the activity address with http, not the
        // https of the launch link.
        assertEquals("Summer market\nhttp://tw.shop.example/ref/1/activity/11", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void endedActivityIsSaidToBeOver() {
        AppDriver app = new AppDriver().launch(LINK + "12");
        String ended = RuntimeEnvironment.getApplication().getString(R.string.activity_activity_is_closed);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains(ended), 15000));
        // The notice shows over the activity page itself, and pressing OK must finish that page
        // within two seconds.
        assertTrue(app.current() instanceof ActivityDetailActivity);
        app.click(app.current().getString(R.string.ok));
        assertTrue(app.runUntil(() -> app.current().isFinishing(), 2000));
    }
}

/*
 * Drives the app through AppDriver against the shop server set up by ShopServerTest. Each test
 * launches the app, opens one side-drawer entry with openFromDrawer and checks the screen that
 * entry leads to. Calling memberLoggedIn() first decides whether the News page gets the member's
 * own notices. The settings test reads the app's shared preferences file to see what each switch
 * tap stored, and the language test reads the result back through CurrencyUtils.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.module.coupon.ui.o2ocoupon.ShopCouponDetailActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;
import com.torlanix.web.TradeDetailWebFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * S7: the notification centre and the settings page, both opened from the side drawer; M13: the
 * settings' service description; M17: the drawer's language choice.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifySettingsTest extends ShopServerTest {
    @Test
    public void guestSeesTheShopsMessagesAndAnnouncement() {
        AppDriver app = openFromDrawer("News");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Summer market opens"), 10000));
        assertTrue(app.visibleTexts().contains("New mugs are in"));
        tap(app, "Shop announcement");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("A small shop for trying the app."), 5000));
        // A member's own notice is not served to a guest: the members' page stays empty.
        assertFalse(app.visibleTexts().contains("Your order has shipped"));
    }

    @Test
    public void membersNoticeOpensItsOrder() {
        memberLoggedIn();
        AppDriver app = openFromDrawer("News");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Your order has shipped"), 10000));
        tap(app, "Your order has shipped");
        // Passes only when the holder activity is in front and its content frame holds the trade
        // detail web fragment, so the notice list still showing there does not count.
        assertTrue(app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity && ((FragmentActivity) app.current())
                .getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TradeDetailWebFragment, 5000));
    }

    @Test
    public void membersCouponNoticeOpensItsCoupon() {
        memberLoggedIn();
        AppDriver app = openFromDrawer("News");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("A coupon for you"), 10000));
        tap(app, "A coupon for you");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.current() instanceof ShopCouponDetailActivity
                && app.visibleTexts().contains("A birthday latte"), 10000));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void notificationSwitchesAreKept() {
        AppDriver app = openFromDrawer("Settings");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Promotions by email"), 10000));
        SharedPreferences prefs = app.current().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);

        // The email switches follow the promotion notifications: while those are off, a tap keeps nothing.
        tap(app, "Promotions by email");
        // This uses contains, not getBoolean, because the rule here is that nothing at all is
        // stored while promotions are off.
        assertFalse(prefs.contains("pref_email_promotion"));

        tap(app, "Promotions");
        assertTrue(prefs.getBoolean("pref_promotion", false));
        tap(app, "Promotions by email");
        // The default of true makes this pass only if a false was really written; a missing key
        // would give true and fail.
        assertFalse(prefs.getBoolean("pref_email_promotion", true));

        // The service terms, near the end, open the service description: its four rows with their texts.
        RecyclerView list = app.current().findViewById(R.id.settings_recyclerview);
        // The service terms row has to be laid out before it can be tapped, so the list jumps to
        // its last row and settles first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        app.settle(300);
        tap(app, "Service terms");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().containsAll(Arrays.asList(
                "Join as a member", "Log in or join now", "Member zone", "Receiving your goods", "Shopping cart",
                "Keep what you like in the cart and check out when you are ready.")), 5000));
    }

    @Test
    public void languageChoiceIsTheAppsLanguage() {
        AppDriver app = openFromDrawer("Language");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("English (United States)"), 5000));
        tap(app, "English (United States)");
        // The choice is read back where the app builds its language tag, through CurrencyUtils on
        // the current activity.
        assertEquals("en-US", CurrencyUtils.getAcceptLanguage(app.current()));
    }

    /**
     * Launches with no link, opens the drawer and taps one entry, asserting every step, so callers
     * start on the ContentFragmentHolderActivity the entry opens.
     */
    private static AppDriver openFromDrawer(String entry) {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.openSideDrawer());
        RecyclerView list = app.current().findViewById(R.id.sidebarview);
        // The rows arrive after launch; waiting for more than ten keeps the scroll below from
        // running on a list still being filled.
        assertTrue(app.runUntil(() -> list.getAdapter().getItemCount() > 10, 5000));
        // The entry's row has to be laid out to show its text, so News is sought from the first
        // row and every other entry from the last.
        list.scrollToPosition(!entry.equals("News") ? list.getAdapter().getItemCount() - 1 : 0);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains(entry), 5000));
        tap(app, entry);
        assertTrue(app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity, 5000));
        return app;
    }

    /** A tap on the text, and the screen's answer to it. */
    private static void tap(AppDriver app, String text) {
        app.click(text);
        // The pause lets the work the click queued run before the caller reads the screen or the
        // preferences.
        app.settle(300);
    }
}

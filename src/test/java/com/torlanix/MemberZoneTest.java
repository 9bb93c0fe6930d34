/*
 * Exercises the member zone behind the Member tab: the member's card, tier and points, its menu,
 * welcome present and promotions, logging out and back in, the order of the zone's server calls, a
 * guest or phantom member being sent to login, and the tier validity rule in MemberTierUtils. The
 * UI tests launch through openMemberZone, and since the first visit opens the member data over the
 * zone, most of them go back before reading the zone's rows. The stub server's asked list records
 * each request as method and path, which the logout and call-order tests slice and filter.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.torlanix.base.activity.LoginChecker;
import com.torlanix.base.activity.ShoppingCartCountHelper;
import com.torlanix.base.facebook.FacebookManager;
import com.torlanix.base.repo.auth.AuthStore;
import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.memberzone.CrmMemberTier;
import com.torlanix.data.model.memberzone.CrmShopMemberCardData;
import com.torlanix.data.model.memberzone.MemberCardInfo;
import com.torlanix.memberzone.v2.MemberTierUtils;
import com.torlanix.module.login.LoginMainActivity;
import com.torlanix.module.promotion.ui.list.PromotionListActivity;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** M9: the member zone, from the bottom navigation's Member. */
@RunWith(RobolectricTestRunner.class)
public class MemberZoneTest extends ShopServerTest {

    /**
     * Waits for the home's All products so the bottom navigation is ready before Member is tapped.
     */
    private static AppDriver openMemberZone() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("All products"), 15000));
        app.click("Member");
        return app;
    }

    /** Scrolls the zone to the row (-1: the last) until the text shows (the zone reloads on return). */
    private static void scrollUntilShown(AppDriver app, int position, String text) {
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> {
            // Fetched inside each poll because the zone reloads on return and may replace its
            // list.
            RecyclerView list = app.current().findViewById(R.id.memberzone_recyclerview);
            // With nine rows, position -1 scrolls to row 8.
            list.scrollToPosition(position < 0 ? list.getAdapter().getItemCount() - 1 : position);
            return app.visibleTexts().contains(text);
        }, 10000));
    }

    @Test
    public void memberTabShowsTheMembersCardTierAndPoints() {
        memberLoggedIn();
        AppDriver app = openMemberZone();
        // The first visit opens the member's data over the zone; back shows the zone.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Member data"), 10000));
        app.back();
        // 2000 in trades: the Gold card (valid for good), 120 + 30 - 20 points.
        assertTrue(app.runUntil(() -> app.visibleTexts().containsAll(
                Arrays.asList("Lin Mei", "Gold", "Valid until Permanent", "Loyalty points", "130")), 10000));
        // Below: the menu down to Logout, and the Gold card's two promotions (71, the engine's 93), which open the promotions.
        scrollUntilShown(app, -1, "Log out");
        // The zone is scrolled back up to row 2, which holds the promotions count.
        scrollUntilShown(app, 2, "2 promotions");
        app.click("2 promotions");
        assertTrue(app.runUntil(() -> app.current() instanceof PromotionListActivity, 5000));
    }

    @Test
    public void welcomePresentOpensItsCoupon() {
        memberLoggedIn();
        AppDriver app = openMemberZone();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Member data"), 10000));
        app.back();
        scrollUntilShown(app, 4, "Welcome present");
        app.click("Welcome present");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("A free linen notebook"), 5000));
    }

    @Test
    public void logOutFromTheZoneEndsTheMembersLogin() {
        memberLoggedIn();
        // The member logged in with Facebook and its phone.
        AccessToken.setCurrentAccessToken(new AccessToken("fbtoken-lin.mei@example.com", FacebookSdk.getApplicationId(),
                "lin.mei@example.com", null, null, null, AccessTokenSource.WEB_VIEW, null, null, null));
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .edit().putString("torlaNixCellPhone", "912345678").commit();
        AppDriver app = openMemberZone();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Member data"), 10000));
        app.back();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Lin Mei"), 10000));
        scrollUntilShown(app, -1, "Log out");
        app.click("Log out");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Do you want to log out?"), 5000));
        // Counts the requests made so far, so the checks after logout look only at what followed
        // it.
        int loggedOut = server.asked().size();
        app.click("OK");
        assertTrue(app.runUntil(() -> !LoginChecker.isLoggedIn(), 5000));
        // The logout cleared the login's preferences, the auth cookie and the Facebook session.
        assertNull(AuthStore.getInstance(app.current()).getAuth());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .contains("torlaNixCellPhone"));
        assertEquals("", FacebookManager.getInstance().getAccessToken());
        // The home that opens asks for the cart's count as a guest's: the member's 3 do not come back.
        assertTrue(app.runUntil(() -> server.asked().subList(loggedOut, server.asked().size()).contains("GET /api/cart/count"), 10000));
        // Gives the old count two seconds to reappear and expects it never does.
        assertFalse(app.runUntil(() -> Integer.valueOf(3).equals(ShoppingCartCountHelper.getShoppingCartCount().getValue()), 2000));
        // A new login is the member's again.
        AppDriver again = LoginTest.openLogin();
        LoginTest.logIn(again, "912345678", "lin2026");
        // The tab takes one tap a second: the member's zone opens, as the member's.
        again.settle(1000);
        again.click("Member");
        assertTrue(again.visibleTexts().toString(), again.runUntil(() -> again.visibleTexts().containsAll(Arrays.asList("Lin Mei", "Gold")), 10000));
    }

    @Test
    public void zoneAsksTheServerInTheChainsOrder() {
        memberLoggedIn();
        AppDriver app = openMemberZone();
        assertTrue(app.runUntil(() -> server.asked().contains("GET /api/member/full-cost-gift"), 10000));
        List<String> asked = server.asked();
        // Starts at the last phantom call, which cuts off requests from earlier loads.
        asked = new ArrayList<>(asked.subList(asked.lastIndexOf("GET /api/member/phantom"), asked.size()));
        // Keeps only the zone's calls, still in their order, dropping any others between them.
        asked.retainAll(Arrays.asList("GET /api/member/phantom", "GET /api/member/vip", "GET /api/member/crm-tier",
                "GET /api/member/benefits", "GET /api/member/display-settings", "GET /api/member/zone-settings",
                "GET /api/promotion/discounts", "GET /api/member/present-status", "GET /api/member/crm-cards",
                "GET /api/member/shipping-status", "GET /api/member/points", "GET /api/member/full-cost-gift"));
        assertEquals("GET /api/member/phantom", asked.get(0));
        // The five of the zip in any order, then one step after the other.
        assertEquals(new HashSet<>(Arrays.asList("GET /api/member/vip", "GET /api/member/crm-tier", "GET /api/member/benefits",
                "GET /api/member/display-settings", "GET /api/member/zone-settings")), new HashSet<>(asked.subList(1, 6)));
        // After the five, each call waits on the one before; present-status is asked twice in a
        // row.
        assertEquals(Arrays.asList("GET /api/promotion/discounts", "GET /api/member/present-status",
                "GET /api/member/present-status", "GET /api/member/crm-cards", "GET /api/member/shipping-status",
                "GET /api/member/points", "GET /api/member/full-cost-gift"), asked.subList(6, asked.size()));
    }

    @Test
    public void guestIsSentToLogin() {
        AppDriver app = openMemberZone();
        assertTrue(app.runUntil(() -> app.current() instanceof LoginMainActivity, 5000));
    }

    @Test
    public void phantomMemberIsLoggedOutAndSentToLogin() {
        memberLoggedIn();
        // The stub server reports the member as phantom; the finally block resets it so later
        // tests get a normal member.
        server.setMemberPhantom(true);
        try {
            AppDriver app = openMemberZone();
            String message = "This account is no longer a member; please log in again.";
            assertTrue(app.runUntil(() -> shownWith(message) != null, 10000));
            // The login is already gone while the dialog still shows.
            assertFalse(LoginChecker.isLoggedIn());
            shownWith(message).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(app.runUntil(() -> app.current() instanceof LoginMainActivity, 5000));
        } finally {
            server.setMemberPhantom(false);
        }
    }

    private static AlertDialog shownWith(String message) {
        // Searches every dialog shown, not just the latest, since another dialog may show after
        // it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView text = dialog.findViewById(android.R.id.message);
            // Returns the first AlertDialog still showing whose message equals the text, or null
            // when none does.
            if (dialog.isShowing() && dialog instanceof AlertDialog && text != null && message.equals(text.getText().toString())) {
                return (AlertDialog) dialog;
            }
        }
        return null;
    }

    @Test
    public void tierIsValidWhenItEndsInYear9999OrIsTheLowestLevel() {
        CrmShopMemberCardData cards = new CrmShopMemberCardData();
        cards.MemberCardList = new ArrayList<>();
        // Cards at levels 1 to 3, so level 1 is the lowest.
        for (int level = 1; level <= 3; level++) {
            MemberCardInfo card = new MemberCardInfo();
            card.Level = level;
            cards.MemberCardList.add(card);
        }
        // 9999-12-31, 2099-12-31 (UTC)
        assertTrue(MemberTierUtils.isTierValid(tier(2, 253402214400000L), cards));
        // Level 2 ending in 2099 is neither the lowest level nor a year-9999 end, so it is not
        // valid.
        assertFalse(MemberTierUtils.isTierValid(tier(2, 4102358400000L), cards));
        // The lowest level stays valid even with the same 2099 end.
        assertTrue(MemberTierUtils.isTierValid(tier(1, 4102358400000L), cards));
    }

    private static CrmMemberTier tier(int level, long end) {
        CrmMemberTier tier = new CrmMemberTier();
        tier.MemberCardLevel = level;
        // The end time is in epoch milliseconds, wrapped in the app's date type.
        tier.EndDateTime = new TorlanixDate(end);
        return tier;
    }
}

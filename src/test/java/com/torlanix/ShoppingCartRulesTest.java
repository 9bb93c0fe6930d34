/*
 * Checks the shopping cart's rules in Robolectric against the shop server that ShopServerTest
 * provides. The screen tests log a member in and open the cart with openCart. They then poll
 * AppDriver.runUntil until the expected texts or rows appear, finding a row by its title view with
 * row and qty. The logic tests build ShoppingCartV4 JSON by hand, parse it with ApiUrls.gson and
 * pass it to ShoppingCartDataWrapperV2 or the cart data manager. couponRow and pointsDiscount also
 * inflate and bind a view holder and read what it shows through shown. Tests that change a server
 * flag put it back in a finally block.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.torlanix.base.modules.session.CartEvent;
import com.torlanix.base.modules.session.CartItem;
import com.torlanix.base.modules.session.IShoppingCartDataManager;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.model.shoppingcart.v4.ShoppingCartV4;
import com.torlanix.module.shoppingcart.ui.ShoppingCartActivity;
import com.torlanix.module.shoppingcart.ui.checksalepage.LoyaltyPointItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.ShoppingCartDataWrapperV2;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.EcouponDiscountItem;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.EcouponViewHolder;
import com.torlanix.module.shoppingcart.ui.checksalepage.viewholder.SummaryViewHolder;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cart's rules on the stand-in's cart (a mug, 2 of at most 5 at NT$250, and a tote bag, 1 of
 * at most 3 at NT$390; home delivery free from NT$1,000): the free-shipping gap, the plus that the
 * server takes, the minus at 1 that it refuses (the row keeps its quantity), removing an item; and
 * a member whom the shop no longer knows (a phantom) is logged out when the cart opens. The cart's
 * rows come grouped by temperature (normal, refrigerated, frozen, each cold group under its
 * heading), then the purchase-extra items; every regular-order item needs its delivery period
 * (with a value) before the cart goes on. The coupon row's state cascade; the points discount (the
 * server's points-pay discount plus the member's points when the toggle is on), and the toggle
 * taking the member's points off the payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShoppingCartRulesTest extends ShopServerTest {

    @Test
    public void quantityChangesGoThroughTheServerAndTheShippingGapFollows() {
        // The member must be logged in before the cart opens; a guest's Cart tap leads to the
        // login screen instead.
        memberLoggedIn();
        AppDriver app = openCart();
        // The cart loads after the activity starts, so the test waits for both the activity and
        // the tote bag's row within the time limit.
        boolean shown = app.runUntil(() -> app.current() instanceof ShoppingCartActivity
                && row(app, "Canvas tote bag") != null, 15000);
        // The failure message carries the current activity and its visible texts, so a stall shows
        // where the app stopped.
        assertTrue(app.current().getClass() + " " + app.visibleTexts(), shown);
        // 2 x 250 + 390 = 890: 110 short of free delivery.
        assertTrue(app.visibleTexts().toString(), app.visibleTexts().contains("Spend NT$110 more for free Home delivery"));

        // The tote bag is at 1, the lowest allowed quantity, so this minus is sent to the server
        // and refused.
        row(app, "Canvas tote bag").findViewById(R.id.btn_sku_reduce).performClick();
        // The refusal shows the item's allowed range of 1 to 3 as a message.
        boolean refused = app.runUntil(() -> app.visibleTexts().contains("You can buy 1 to 3 of this item."), 10000);
        assertTrue(app.visibleTexts().toString(), refused);
        // After the refusal the row must still read 1, so the quantity is not lowered without the
        // server's consent.
        assertEquals("1", qty(app, "Canvas tote bag"));

        // The mug goes from 2 to 3, which is within its limit of 5, so the server accepts it.
        row(app, "Ceramic mug").findViewById(R.id.btn_sku_increase).performClick();
        // The quantity only changes once the server has answered, so the test polls rather than
        // checking at once.
        boolean taken = app.runUntil(() -> "3".equals(qty(app, "Ceramic mug")), 10000);
        assertTrue(app.visibleTexts().toString(), taken);
        // 3 x 250 + 390 = 1140: delivery is free, no gap is shown.
        assertTrue(app.runUntil(() -> app.visibleTexts().stream().noneMatch(t -> t.startsWith("Spend NT$")), 10000));

        // The cancel button first asks for confirmation; the row stays until Delete is tapped.
        row(app, "Canvas tote bag").findViewById(R.id.item_cancel_btn).performClick();
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Delete"), 5000));
        app.click("Delete");
        // The mug must still be there, which shows that only the tote bag's row was removed.
        boolean removed = app.runUntil(() -> row(app, "Canvas tote bag") == null && row(app, "Ceramic mug") != null, 10000);
        assertTrue(app.visibleTexts().toString(), removed);
    }

    @Test
    public void phantomMemberIsLoggedOut() {
        memberLoggedIn();
        // The server now reports this member as unknown when the cart opens.
        server.setMemberPhantom(true);
        try {
            AppDriver app = openCart();
            boolean told = app.runUntil(() -> app.visibleTexts().contains(
                    "This account is no longer a member; please log in again."), 15000);
            assertTrue(app.visibleTexts().toString(), told);
            // A disabled data store is how the test sees that the member was logged out.
            assertFalse(AppInitializer.getDataStore().isEnabled());
        } finally {
            // Put back in finally so the phantom flag does not carry over into later tests, even
            // when an assertion fails.
            server.setMemberPhantom(false);
        }
    }

    @Test
    public void rowsAreGroupedByTemperatureThenPurchaseExtra() {
        // The groups are given out of order (frozen, normal, refrigerated, normal), with ids 3, 1,
        // 2 and 4, and the gift wrap as the purchase-extra page.
        String json = "{\"ReturnCode\":\"API0001\",\"Data\":{\"SelectedECouponSlaveId\":0,\"SelectedDeliveryPeriodList\":[],"
                + "\"SalePageGroupList\":[" + group("Freezer", "Ice cream", 3) + "," + group("Normal", "Ceramic mug", 1) + ","
                + group("Refrigerator", "Fresh milk", 2) + "," + group("Normal", "Canvas tote bag", 4) + "],"
                + "\"UnReachPurchaseExtraAmountThresholdSalePageList\":[" + page("Gift wrap", 5) + "]}}";
        IShoppingCartDataManager cart = AppInitializer.getAppSettings();
        // The wrapper takes this manager as well as the parsed model, so the manager is loaded
        // with the same JSON first.
        cart.setDefaultData(json);
        List<String> rows = new ArrayList<>();
        // Each row is named by its title when it is a CartEvent, otherwise by its class, so
        // heading rows show up as HeaderItem or TextItem.
        for (CartItem row : new ShoppingCartDataWrapperV2(ApiUrls.gson.fromJson(json, ShoppingCartV4.class), cart).fetchSalePageItemList()) {
            rows.add(row instanceof CartEvent ? ((CartEvent) row).getTitle() : row.getClass().getSimpleName());
        }
        // The normal items keep their input order (mug, then tote bag), the refrigerated and
        // frozen items each follow their own heading row, and the purchase-extra item comes last.
        assertEquals(Arrays.asList("Ceramic mug", "Canvas tote bag", "HeaderItem", "Fresh milk", "TextItem", "Ice cream", "Gift wrap"), rows);
    }

    @Test
    public void everyRegularOrderItemNeedsItsDeliveryPeriod() {
        IShoppingCartDataManager cart = AppInitializer.getAppSettings();
        // There are two items: SKU 10 ships normally and needs no period; SKU 20 is a regular
        // order and needs one.
        String items = "\"SalePageGroupList\":[{\"TemperatureTypeDef\":\"Normal\",\"SalePageList\":["
                + "{\"SalePageId\":1,\"SaleProductSKUId\":10,\"SaleProductShippingTypeDef\":\"Normal\"},"
                + "{\"SalePageId\":2,\"SaleProductSKUId\":20,\"SaleProductShippingTypeDef\":\"RegularOrder\"}]}]";
        // With no periods chosen, the regular-order item has none, so the check fails.
        cart.setDefaultData("{\"Data\":{" + items + ",\"SelectedDeliveryPeriodList\":[]}}");
        assertFalse(cart.isAllSalePageSelectedPeriod());
        // A period whose value is 0 does not count as chosen.
        cart.setDefaultData("{\"Data\":{" + items + ",\"SelectedDeliveryPeriodList\":[{\"SaleProductSKUId\":20,\"PeriodValue\":0}]}}");
        assertFalse(cart.isAllSalePageSelectedPeriod());
        // A period value of 14 for SKU 20 satisfies the check, and the normal item (SKU 10) is not
        // asked for one.
        cart.setDefaultData("{\"Data\":{" + items + ",\"SelectedDeliveryPeriodList\":[{\"SaleProductSKUId\":20,\"PeriodValue\":14}]}}");
        assertTrue(cart.isAllSalePageSelectedPeriod());
    }

    @Test
    public void couponRowFollowsTheCouponStateCascade() {
        // Both coupons are online and match the cart's items; only the first one reaches its
        // minimum price.
        String usable = ecoupon(1, true);
        String unusable = ecoupon(2, false);
        // Coupon selection is turned off, so even a usable coupon only brings a message and a
        // disabled row.
        assertEquals("|Coupons do not apply to the items in your cart|off", couponRow("[" + usable + "]", 0, true, false));
        // With a code active and no coupon usable, the title asks for a code and the row stays
        // enabled.
        assertEquals("Enter a coupon code|Not usable yet|on", couponRow("[" + unusable + "]", 0, true, true));
        // Without an active code, the title is left empty and the row is disabled.
        assertEquals("|Not usable yet|off", couponRow("[" + unusable + "]", 0, false, true));
        // Slave id 1 selects the usable coupon, whose discount shows as -NT$50 from
        // ECouponDiscount.
        assertEquals("NT$50 off|-NT$50|on", couponRow("[" + unusable + "," + usable + "]", 1, true, true));
        // With no coupons but an active code, only the prompt shows.
        assertEquals("Enter a coupon code||on", couponRow("[]", 0, true, true));
        // A usable coupon that is not selected shows "No coupon".
        assertEquals("No coupon||on", couponRow("[" + usable + "]", 0, false, true));
        // With no coupons and no code, fetchECouponList returns no row, so couponRow returns "".
        assertEquals("", couponRow("[]", 0, false, true));
    }

    @Test
    public void pointsDiscountIsTheServersPointsPayPlusTheLocalToggle() {
        // The points-pay discount alone is 500.
        assertEquals("-NT$500", pointsDiscount(true, false));
        // The points-pay discount and the toggled member's points add up: 500 + 130 = 630.
        assertEquals("-NT$630", pointsDiscount(true, true));
        // Only the member's 130 points.
        assertEquals("-NT$130", pointsDiscount(false, true));
        // With neither discount on, the points layout is hidden.
        assertEquals("", pointsDiscount(false, false));
    }

    @Test
    public void pointsToggleTakesTheMembersPointsOffThePayment() {
        memberLoggedIn();
        AppDriver app = openCart();
        // Before the toggle, the total is 2 × 250 + 390 = 890.
        assertTrue(app.runUntil(() -> "NT$890".equals(shown(app.current().getWindow().getDecorView(), R.id.summary_totalpayment)), 15000));
        // The toggle's label carries the member's point count.
        app.click("Use 130 points");
        // The total goes from 890 to 760 (890 − 130), and the discount line shows −NT$130.
        boolean used = app.runUntil(() -> "NT$760".equals(shown(app.current().getWindow().getDecorView(), R.id.summary_totalpayment))
                && app.visibleTexts().contains("-NT$130"), 10000);
        assertTrue(app.visibleTexts().toString(), used);
    }

    /** The coupon row for the cart's coupons, chosen slave id, coupon code and switch: title|discount|on or off ("": none). */
    private static String couponRow(String coupons, int selected, boolean code, boolean enabled) {
        // The discount is fixed at -50, so whichever coupon is selected shows NT$50.
        String json = "{\"Data\":{\"ECouponList\":" + coupons + ",\"SelectedECouponSlaveId\":" + selected
                + ",\"HasActiveEcouponCode\":" + code + ",\"IsEnableECouponSelect\":" + enabled + ",\"ECouponDiscount\":-50}}";
        // Only the first row that fetchECouponList returns is bound below.
        List<CartItem> rows = new ShoppingCartDataWrapperV2(ApiUrls.gson.fromJson(json, ShoppingCartV4.class),
                AppInitializer.getAppSettings()).fetchECouponList();
        // An empty list means no coupon row is shown at all.
        if (rows.isEmpty()) {
            return "";
        }
        // The layout is inflated with no parent, outside any activity, so the view holder can be
        // bound on its own.
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.shoppingcart_ecoupon, null);
        new EcouponViewHolder(row, null).bind((EcouponDiscountItem) rows.get(0));
        // A title or discount that is hidden or missing reads as an empty field between the bars.
        return shown(row, R.id.ecoupon_use_title) + "|" + shown(row, R.id.ecoupon_discount_title) + "|" + (row.isEnabled() ? "on" : "off");
    }

    private static String ecoupon(int id, boolean usable) {
        // The id is what SelectedECouponSlaveId matches in couponRow.
        return "{\"Id\":" + id + ",\"IsOnline\":true,\"IsAchieveUsingMinPrice\":" + usable
                + ",\"IsShoppingCartItemsMeetRange\":true,\"DiscountTypeDef\":\"ByPrice\",\"DiscountPrice\":50}";
    }

    /** The totals row's points discount (server points-pay NT$500, the member's points NT$130): "" when hidden. */
    private static String pointsDiscount(boolean pointsPay, boolean toggled) {
        // The points-pay total is -500 only when pointsPay is true and 0 otherwise; the member's
        // points are always -130, counted only when toggled.
        String json = "{\"Data\":{\"TotalPrice\":2070,\"SubTotalPayment\":1570,\"SalePageCount\":3,\"MemberTierPromotionDiscount\":0,"
                + "\"ECouponList\":[],\"HasActiveEcouponCode\":false,\"SelectedECouponSlaveId\":0,\"LoyaltyPoint\":{\"IsUsing\":" + toggled
                + ",\"IsUsingPointsPay\":" + pointsPay + ",\"DiscountPrice\":-130,\"TotalPointsPay\":{\"TotalDiscount\":" + (pointsPay ? -500 : 0) + "}}}}";
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.check_salepage_summary, null);
        new SummaryViewHolder(row).bind(new LoyaltyPointItem(ApiUrls.gson.fromJson(json, ShoppingCartV4.class).getShoppingCartData(), 0));
        // The discount text is read only when its whole layout is visible.
        return row.findViewById(R.id.loyalty_point_layout).getVisibility() == View.VISIBLE ? shown(row, R.id.loyalty_point_summary) : "";
    }

    /** The text of the view with this id under the root, "" unless it shows. */
    static String shown(View root, int id) {
        // The lookup is null when the id is not in this tree.
        TextView text = root.findViewById(id);
        // A null or hidden view gives "", so a check sees it the same as a blank text.
        return text != null && text.getVisibility() == View.VISIBLE ? text.getText().toString() : "";
    }

    private static String group(String temperature, String title, int id) {
        // Each group holds exactly one page.
        return "{\"TemperatureTypeDef\":\"" + temperature + "\",\"SalePageList\":[" + page(title, id) + "]}";
    }

    private static String page(String title, int id) {
        // The SKU id is ten times the page id (page 3 gives SKU 30), and each quantity is 1.
        return "{\"SalePageId\":" + id + ",\"SaleProductSKUId\":" + (id * 10) + ",\"Title\":\"" + title + "\",\"Qty\":1}";
    }

    /**
     * The app launches with no link and waits until the bottom navigation's cart entry exists
     * before tapping it.
     */
    static AppDriver openCart() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.current().findViewById(R.id.navigation_shoppingcart) != null, 15000));
        app.current().findViewById(R.id.navigation_shoppingcart).performClick();
        return app;
    }

    /** The cart row (its item view) whose title is the given one, or null. */
    static View row(AppDriver app, String title) {
        for (View view : app.shownViews()) {
            // Only views with the item_title id whose text matches exactly count.
            if (view.getId() == R.id.item_title && title.equals(((TextView) view).getText().toString())) {
                ViewParent parent = view.getParent();
                // The title's direct parent is taken as the row, which the button and quantity
                // lookups then search.
                return (View) parent;
            }
        }
        // Null means no shown row has this title; the removal check relies on this.
        return null;
    }

    private static String qty(AppDriver app, String title) {
        View row = row(app, title);
        // A missing row gives null, which never equals a quantity string, so a poll keeps waiting.
        return row == null ? null : ((TextView) row.findViewById(R.id.item_qty_number)).getText().toString();
    }
}

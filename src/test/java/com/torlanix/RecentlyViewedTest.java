/*
 * Checks the side drawer's Recently viewed screen by driving the app with AppDriver against the
 * test shop server. Each test can seed the viewed-product ids in the app's shared preferences
 * before openFromTheDrawer launches the app, so the screen reads them when it opens. The first
 * test reads the titles back in screen order and then clears them through the confirmation dialog.
 * The second seeds nothing and expects the empty-list text.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Context;


import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

/**
 * H2: the side drawer's "Recently viewed" lists the products whose ids the product page keeps
 * (com.torlanix.browse.record, oldest first), newest first; an id the shop no longer has is left
 * out; clearing empties the list. (A tall screen shows every row.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class RecentlyViewedTest extends ShopServerTest {

    /**
     * Writes the ids as one comma-separated string. It uses commit, which writes before returning,
     * so the value is stored before the app launches.
     */
    private static void viewed(String ids) {
        RuntimeEnvironment.getApplication().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .edit().putString("com.torlanix.browse.record", ids).commit();
    }

    /**
     * Launches with no link, opens the drawer and taps Recently viewed. It waits up to five
     * seconds at each step, and each wait is asserted so that a stalled step fails the test there.
     */
    private static AppDriver openFromTheDrawer() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.openSideDrawer() && app.runUntil(() -> app.visibleTexts().contains("Recently viewed"), 5000));
        app.click("Recently viewed");
        assertTrue(app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity, 5000));
        return app;
    }

    @Test
    public void drawerListsTheViewedProductsNewestFirstAndClearsThem() {
        // Oldest first, and 999 is an id the shop lacks. Newest first, that gives 102, 103 and
        // 101, which are the three expected titles, with 999 dropped.
        viewed("101,103,999,102");
        AppDriver app = openFromTheDrawer();
        // Canvas tote bag is the oldest and last row, so once it shows the whole list has loaded.
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("Canvas tote bag"), 10000));
        List<String> newestFirst = Arrays.asList("Ceramic mug", "Linen notebook", "Canvas tote bag");
        List<String> titles = app.visibleTexts();
        // retainAll keeps the screen order and drops every other text. The list also names the
        // three unviewed products, so any of them wrongly shown would break the equality.
        titles.retainAll(Arrays.asList("Ceramic mug", "Linen notebook", "Canvas tote bag", "Leather backpack",
                "Enamel teapot", "Fountain pen"));
        assertEquals(newestFirst, titles);

        app.click("Clear history");
        // The confirmation dialog opened by Clear history; its positive button confirms the
        // clearing.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both conditions are needed: the empty text must show and the old rows must be gone.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("No history yet")
                && !app.visibleTexts().contains("Ceramic mug"), 5000));
    }

    @Test
    public void nothingViewedShowsTheEmptyList() {
        // Seeds nothing, so the browse record is absent when the screen opens.
        AppDriver app = openFromTheDrawer();
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("No history yet"), 10000));
    }
}

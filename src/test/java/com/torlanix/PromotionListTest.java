package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * J6: the main screen's "Promotions" tab lists the shop's running promotions, newest first, each
 * tagged "Last day" when it ends within 24 hours, else "New" when it started within 24 hours. The
 * stand-in's promotions that have not started, or have ended (the server still lists them), are
 * not shown. (A tall screen shows all the rows.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class PromotionListTest extends ShopServerTest {

    @Test
    public void promotionsTabShowsRunningPromotionsWithTheirTags() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Promotions"), 15000));
        app.click("Promotions");
        assertTrue(app.visibleTexts().toString(),
                app.runUntil(() -> rows(app).containsKey("Spend 1000, save 100"), 10000));

        Map<String, List<String>> rows = rows(app);
        assertEquals(Arrays.asList("New"), rows.get("Weekend flash sale: 20% off"));
        assertEquals(Arrays.asList("Last day"), rows.get("Spend 500, save 50"));
        assertEquals(Arrays.asList("Last day"), rows.get("Two-hour deal: buy 2, save 100"));
        assertEquals(Collections.emptyList(), rows.get("Spend 1000, save 100"));
        assertEquals(Collections.emptyList(), rows.get("Diamond members: free tote bag"));
        assertEquals(Collections.emptyList(), rows.get("Any 2 bags for 700"));
        // The promotion engine's running promotions are rows too.
        assertEquals(Arrays.asList("New"), rows.get("Mix and match: any 2, 15% off"));
        assertEquals(rows.toString(), 11, rows.size());
        // The header counts the rows, the one that asks for an app update among them.
        assertTrue(app.visibleTexts().contains("12 promotions"));
    }

    /** The Member tiers tab lists the member-tier promotions alone; a row opens the promotion for its tier. */
    @Test
    public void memberTiersTabListsTheTierPromotions() {
        AppDriver app = new AppDriver().launch(null);
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Promotions"), 15000));
        app.click("Promotions");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Member tiers"), 10000));
        app.click("Member tiers");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> rows(app).keySet().equals(
                Collections.singleton("Gold members: 10% off mugs")), 10000));
        app.click("Gold members: 10% off mugs");
        assertTrue(app.visibleTexts().toString(), app.runUntil(() -> app.visibleTexts().contains("For Gold members"), 10000));
    }

    /** Each shown promotion row: its title and the tags shown under it. */
    private static Map<String, List<String>> rows(AppDriver app) {
        Map<String, List<String>> rows = new TreeMap<>();
        for (View view : app.shownViews()) {
            if (view.getId() == R.id.promotion_discount_navigate_layout) {
                String title = ((TextView) view.findViewById(R.id.promotion_discount_item_title)).getText().toString();
                List<String> tags = new ArrayList<>();
                View tagView = view.findViewById(R.id.promotion_discount_tag_view);
                if (tagView.isShown()) {
                    collectTexts(tagView, tags);
                }
                rows.put(title, tags);
            }
        }
        return rows;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

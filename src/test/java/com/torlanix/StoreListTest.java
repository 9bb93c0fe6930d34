package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** M12: the store list, from the side drawer or a /storelist/N link. */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest extends ShopServerTest {

    @After
    public void forgetLocation() {
        AppDriver.forgetLocation();
    }

    private static AppDriver openStoreList() {
        AppDriver app = new AppDriver();
        // The phone is by Taipei 101.
        app.locate(25.0340, 121.5645);
        app.launch("https://shop.page.link/?link=https://tw.shop.example/storelist/1");
        // The header's area chooser takes taps once the cities are in.
        assertTrue(app.runUntil(() -> app.current() instanceof ContentFragmentHolderActivity
                && !stores(app).isEmpty() && app.current().findViewById(R.id.o2o_newstore_list_header).hasOnClickListeners(), 15000));
        return app;
    }

    /** The store names that the list holds, in its order. */
    private static List<String> stores(AppDriver app) {
        List<String> names = new ArrayList<>();
        RecyclerView list = app.current().findViewById(R.id.location_recyclerview);
        for (int i = 0; list != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            app.settle(20);
            View row = list.getLayoutManager().findViewByPosition(i);
            TextView name = row == null ? null : row.findViewById(R.id.o2o_newstore_item_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void linkListsTheStoresNearestFirst() {
        AppDriver app = openStoreList();
        // From the phone's position, not in the server's order; the overseas store is not among them.
        assertEquals(Arrays.asList("Xinyi store", "Da'an flagship store", "Taichung store"), stores(app));
    }

    @Test
    public void storesAreFilteredByCityAndArea() {
        AppDriver app = openStoreList();
        app.click("Choose area");
        // A city opens to show its areas; a second tap picks the whole city.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("\u25B8 Taipei City"), 5000));
        app.click("\u25B8 Taipei City");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("\u25BE Taipei City"), 5000));
        app.click("\u25BE Taipei City");
        assertTrue(app.runUntil(() -> stores(app).equals(Arrays.asList("Da'an flagship store", "Xinyi store")), 5000));

        app.click("Choose area");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Xinyi"), 5000));
        app.click("      Xinyi");
        assertTrue(app.runUntil(() -> stores(app).equals(Arrays.asList("Xinyi store")), 5000));

        // An area with no store is not offered; the overseas stores are.
        app.click("Choose area");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Overseas stores"), 5000));
        assertTrue(!app.visibleTexts().contains("Beitou"));
        app.click("Overseas stores");
        assertTrue(app.runUntil(() -> stores(app).equals(Arrays.asList("Tokyo store")), 5000));
    }
}

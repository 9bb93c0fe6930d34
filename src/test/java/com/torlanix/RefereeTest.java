package com.torlanix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** M11: choosing the referee (a store and its employee), from the side drawer. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RefereeTest extends ShopServerTest {

    @After
    public void forgetLocation() {
        AppDriver.forgetLocation();
    }

    private static AppDriver openReferee() {
        AppDriver app = new AppDriver();
        // The phone is by Taipei 101.
        app.locate(25.0340, 121.5645);
        return openReferee(app);
    }

    private static AppDriver openReferee(AppDriver app) {
        app.launch(null);
        assertTrue(app.openSideDrawer());
        app.settle(500);
        RecyclerView sidebar = app.current().findViewById(R.id.sidebarview);
        sidebar.scrollToPosition(sidebar.getAdapter().getItemCount() - 1);
        app.settle(300);
        app.click("Referee");
        return app;
    }

    /** The rows of the shown list (section titles and stores or employees), in order. */
    private static List<String> rows(AppDriver app) {
        List<String> rows = new ArrayList<>();
        ListView list = app.current().findViewById(android.R.id.list);
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView title = row.findViewById(R.id.referee_list_title);
            TextView name = row.findViewById(R.id.referee_list_item_name);
            rows.add(title != null ? title.getText().toString() : name.getText().toString());
        }
        return rows;
    }

    @Test
    public void aFixThatComesAfterTheListSortsIt() {
        AppDriver app = new AppDriver();
        app.locate(25.0340, 121.5645);
        // Locating is allowed and on, but the app starts without a fix.
        AppDriver.forgetLocation();
        openReferee(app);
        assertTrue(app.runUntil(() -> rows(app).size() == 5 && rows(app).get(0).equals("All stores"), 10000));
        app.locate(25.0340, 121.5645);
        assertTrue(app.runUntil(() -> rows(app).equals(Arrays.asList("Nearest stores", "Xinyi store",
                "All stores", "Da'an flagship store", "Taichung store", "Tokyo store")), 5000));
    }

    @Test
    public void listsStoresByDistanceAndSearchesThem() {
        AppDriver app = openReferee();
        // The nearest store first, then all the others by distance.
        assertTrue(app.runUntil(() -> rows(app).equals(Arrays.asList("Nearest stores", "Xinyi store", "All stores",
                "Da'an flagship store", "Taichung store", "Tokyo store")), 10000));
        android.view.MenuItem search = ((androidx.appcompat.widget.Toolbar) toolbar(app)).getMenu().findItem(R.id.referee_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("taichung", false);
        assertTrue(app.runUntil(() -> rows(app).equals(Arrays.asList("Matching stores", "Taichung store")), 5000));
        // That store has no employees to choose.
        app.click("Taichung store");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("This store has no employees to choose."), 10000));
    }

    /** Runs after the test above (the methods run in name order): the choice stays on the server. */
    @Test
    public void savesTheChosenEmployee() {
        AppDriver app = openReferee();
        assertTrue(app.runUntil(() -> rows(app).contains("Da'an flagship store"), 10000));
        app.click("Da'an flagship store");
        assertTrue(app.runUntil(() -> rows(app).equals(Arrays.asList("Chen Ya-ting", "Wang Hao")), 10000));
        app.click("Wang Hao");
        app.click("OK");
        // Saved on the server: the drawer's Referee now tells the bound one.
        assertTrue(app.runUntil(() -> app.current().findViewById(android.R.id.list) == null, 10000));
        AppDriver again = openReferee();
        assertTrue(again.runUntil(() -> again.visibleTexts().contains(
                "This device is bound to the referee Da'an flagship store Wang Hao"), 10000));
    }

    @Test
    public void aStoreClosedMeanwhileTellsWhyAndSavesNoReferee() {
        AppDriver app = openReferee();
        assertTrue(app.runUntil(() -> rows(app).contains("Da'an flagship store"), 10000));
        app.click("Da'an flagship store");
        assertTrue(app.runUntil(() -> rows(app).equals(Arrays.asList("Chen Ya-ting", "Wang Hao")), 10000));
        server.closeStore(201);
        app.click("Wang Hao");
        app.click("OK");
        // The server's error answer has no referee: its message shows, and its OK (which opens
        // the settings) stores none.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("no such store"), 10000));
        app.click("OK");
        assertTrue(app.runUntil(() -> app.current().findViewById(R.id.settings_recyclerview) != null, 10000));
        assertFalse(app.current().getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE)
                .contains("newrefereeStore"));
    }

    private static View toolbar(AppDriver app) {
        for (View view : app.shownViews()) {
            if (view instanceof androidx.appcompat.widget.Toolbar) {
                return view;
            }
        }
        throw new IllegalStateException("no toolbar");
    }
}

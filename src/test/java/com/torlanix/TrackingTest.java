package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** S5: the screens' tracking events and the campaign link reach the stand-in tracking server. */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest extends ShopServerTest {
    private static final String LINK = "https://tw.shop.example/ref/1/activity/11";

    @Test
    public void campaignLinkAndScreenViewsAreTracked() {
        AppDriver app = new AppDriver().launch("https://shop.page.link/?link=" + LINK + "&utm_source=mail&utm_medium=letter");
        assertTrue(app.runUntil(() -> view("activity") != null, 15000));

        // The splash hands on the link's query as the campaign.
        JsonObject campaign = null;
        for (JsonObject hit : server.trackedHits()) {
            campaign = hit.has("dl") ? hit : campaign;
        }
        assertNotNull(campaign);
        assertEquals("?link=" + LINK + "&utm_source=mail&utm_medium=letter", campaign.get("dl").getAsString());

        // The main screen's view has no title and no id: both are left out, and the slots the
        // server reads stay complete (it takes no hit with a gap).
        JsonObject home = view("home");
        JsonObject params = home.getAsJsonObject("params");
        assertFalse(params.has("view_title") || params.has("view_id"));
        // A guest has no member code, so no uid; the device id is the phone's.
        assertFalse(home.has("uid"));
        assertEquals("5a7e1c0d2b3f4e69", home.get("did").getAsString());

        // The activity's view comes from the screen viewed before it: the main screen when its
        // view came first (the two load at once), else none, as in a new process.
        JsonObject activity = view("activity").getAsJsonObject("params");
        assertEquals("11", activity.get("view_id").getAsString());
        boolean homeFirst = server.trackedHits().indexOf(home) < server.trackedHits().indexOf(view("activity"));
        assertEquals(homeFirst ? "home" : null, activity.has("view_from") ? activity.get("view_from").getAsString() : null);
    }

    /** The view event the server took for that screen type. */
    private static JsonObject view(String type) {
        for (JsonObject hit : server.trackedHits()) {
            JsonObject params = hit.getAsJsonObject("params");
            if (hit.has("evtn") && hit.get("evtn").getAsString().equals("view")
                    && params.has("view_type") && params.get("view_type").getAsString().equals(type)) {
                return hit;
            }
        }
        return null;
    }
}

package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torlanix.stub.AppDriver;
import com.torlanix.stub.ShopServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** S9: the floating toolbox on the main screen shows the shop's entries and opens them. */
@RunWith(RobolectricTestRunner.class)
public class ToolboxTest extends ShopServerTest {
    @Test
    public void toolboxUnfoldsAndOpensItsEntries() {
        AppDriver app = new AppDriver().launch(null);
        // The pinned entry shows at once, the others only once unfolded.
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("LINE"), 15000));
        assertFalse(app.visibleTexts().contains("Coupons"));
        app.click(app.current().getString(R.string.floating_toolbox_open));
        assertTrue(app.visibleTexts().containsAll(java.util.Arrays.asList("Coupons", "Our stores", "Gift wrapping")));

        // An entry without a link opens nothing.
        app.click("Gift wrapping");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        app.click("Coupons");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.torlanix.scheme.module://coupon_list/", started.getDataString());

        // Our stores lists the shop's stores.
        app.click("Our stores");
        assertTrue(app.runUntil(() -> app.visibleTexts().contains("Xinyi store"), 10000));
    }
}

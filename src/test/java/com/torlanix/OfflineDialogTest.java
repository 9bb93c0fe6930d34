/*
 * Builds OfflineDialog on a bare Robolectric activity with a click listener that does nothing, and
 * checks that two show calls put up one dialog whose message is the offline string resource.
 */
package com.torlanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OfflineDialogTest {

    @Test
    public void showsOnceWithTheOfflineMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OfflineDialog dialog = new OfflineDialog(activity, (d, which) -> { });
        dialog.show();
        dialog.show();
        // Robolectric records the dialogs that are shown, so a count of one means the second show
        // added none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        TextView message = shown.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.offline_network_disable_msg), message.getText().toString());
    }
}

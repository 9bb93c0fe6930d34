/*
 * Stand-in for the Stetho debug bridge (not served by any registry): a debug tool with no work to
 * do outside a developer's device, so it only notes that it was started.
 */
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
        Log.d("Stetho", "debug bridge not available in this build");
    }
}

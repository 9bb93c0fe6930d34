package debug;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Debug aid: while enabled, the screens' serial numbers (ids of what they show) are shown as a
 * toast; otherwise they only go to the debug log.
 */
public final class DebugLogger {

    private static final String TAG = "DebugLogger";
    private static final DebugLogger INSTANCE = new DebugLogger();

    private boolean enabled;

    private DebugLogger() {
    }

    public static DebugLogger getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void log(Context context, String message) {
        Log.d(TAG, message);
        if (enabled && context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}

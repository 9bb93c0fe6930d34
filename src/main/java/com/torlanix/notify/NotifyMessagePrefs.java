package com.torlanix.notify;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether a message arrived since the notification centre was last opened (a push sets the flag,
 * opening the centre clears it). It lives in the app's shared preferences file.
 */
public final class NotifyMessagePrefs {
    static final String KEY_HAS_NEW_MESSAGE = "com.torlanix.notifymessage.has.new.notify.message";

    public final SharedPreferences sharedPreferences;

    public NotifyMessagePrefs(Context context) {
        sharedPreferences = context.getSharedPreferences("com.torlanix.shared.preference", Context.MODE_PRIVATE);
    }

    public boolean hasNotifyMessage() {
        return sharedPreferences.getBoolean(KEY_HAS_NEW_MESSAGE, false);
    }
}

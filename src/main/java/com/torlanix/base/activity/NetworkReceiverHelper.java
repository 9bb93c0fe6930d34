package com.torlanix.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;

/**
 * Holds the connectivity receiver that BaseActivity registers while its window has focus.
 */
public final class NetworkReceiverHelper {

    /**
     * The registered receiver, or null while none is registered.
     */
    public BroadcastReceiver receiver;

    public interface Listener {
        void onNetworkChanged(Context context);
    }
}

package com.torlanix.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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

    /**
     * The connectivity receiver of NetworkReceiverHelper: every connectivity broadcast is handed to
     * the listener.
     */
    public static final class ConnectivityReceiver extends BroadcastReceiver {

        private final NetworkReceiverHelper helper;
        private final NetworkReceiverHelper.Listener listener;
        private final Context context;

        public ConnectivityReceiver(NetworkReceiverHelper helper, NetworkReceiverHelper.Listener listener, Context context) {
            this.helper = helper;
            this.listener = listener;
            this.context = context;
        }

        @Override
        public void onReceive(Context receiverContext, Intent intent) {
            listener.onNetworkChanged(context);
        }
    }
}

package com.torlanix.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The connectivity receiver of NetworkReceiverHelper: every connectivity broadcast is handed to
 * the listener.
 */
public final class NetworkReceiverHelper$1 extends BroadcastReceiver {

    private final NetworkReceiverHelper helper;
    private final NetworkReceiverHelper.Listener listener;
    private final Context context;

    public NetworkReceiverHelper$1(NetworkReceiverHelper helper, NetworkReceiverHelper.Listener listener, Context context) {
        this.helper = helper;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public void onReceive(Context receiverContext, Intent intent) {
        listener.onNetworkChanged(context);
    }
}

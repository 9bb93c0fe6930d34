package com.torlanix.base.facebook;

import android.content.Context;

/**
 * Asks for the deferred app link that a Facebook ad may have left for this install. The Facebook
 * app-links service is not part of this build, so every request answers at once that there is no
 * link (null), and the start goes on without one.
 */
public final class FacebookDeferredLinkHelper {

    private static final FacebookDeferredLinkHelper INSTANCE = new FacebookDeferredLinkHelper();

    public static FacebookDeferredLinkHelper getInstance() {
        return INSTANCE;
    }

    public void fetch(Context context, DeferredLinkListener listener) {
        listener.onLinkReceived(null);
    }
}

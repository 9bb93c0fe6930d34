package com.torlanix.product.productplus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * The zoom buttons of a product's HTML view: shown while the page is touched, hidden a while
 * after.
 */
public final class ProductPlusWebHelper {

    private ProductPlusWebHelper() {
    }

    public static final class ProductPlusHandler extends Handler {

        static final int SHOW = 1;
        static final int HIDE = 2;
        private static final long HIDE_DELAY_MS = 3000;

        /** The view that holds the zoom buttons. */
        public View container;

        public ProductPlusHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            if (container == null) {
                return;
            }
            if (msg.what == SHOW) {
                container.setVisibility(View.VISIBLE);
                removeMessages(HIDE);
                sendEmptyMessageDelayed(HIDE, HIDE_DELAY_MS);
            } else if (msg.what == HIDE) {
                container.setVisibility(View.GONE);
            }
        }
    }
}

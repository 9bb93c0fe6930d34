/*
 * A WebView that signals its handler on every touch-down so the zoom buttons appear. The handler
 * shows them and restarts their hide timer. Touch handling otherwise stays with WebView.
 */
package com.torlanix.product.productplus;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * A web view of a product's HTML that shows its zoom buttons (through its handler) when touched.
 */
public class ProductPlusWebView extends WebView {

    /**
     * Null until setMyHandler is called, and until then touches show nothing.
     */
    private ProductPlusWebHelper.ProductPlusHandler handler;

    public ProductPlusWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyHandler(ProductPlusWebHelper.ProductPlusHandler handler) {
        this.handler = handler;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN sends SHOW, so a drag sends one message, not one per move event.
        if (handler != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.sendEmptyMessage(ProductPlusWebHelper.ProductPlusHandler.SHOW);
        }
        // Returns the WebView's own result so that scrolling and zooming keep working.
        return super.onTouchEvent(event);
    }
}

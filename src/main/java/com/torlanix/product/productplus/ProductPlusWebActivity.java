package com.torlanix.product.productplus;

import android.os.Bundle;
import android.webkit.WebView;

import com.torlanix.activity.BaseActivity;

/**
 * A sale page's description (HTML) on a screen of its own, to read it larger.
 */
public class ProductPlusWebActivity extends BaseActivity {

    public static final String EXTRA_CONTENT = "com.torlanix.product.productplus.webviewContent";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setBuiltInZoomControls(true);
        setContentView(webView);
        String content = getIntent().getStringExtra(EXTRA_CONTENT);
        webView.loadDataWithBaseURL(null, content == null ? "" : content, "text/html", "utf-8", null);
    }
}

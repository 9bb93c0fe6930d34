/*
 * Hosts one web fragment under a toolbar and owns the toolbar's menu. The fragment, created by
 * class name from the intent's extras, calls showBackButton and setMenuItemsVisible to change the
 * toolbar; menu taps then act on the WebView fetched back from the fragment in
 * webview_content_frame.
 */
package com.torlanix.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.activity.ToolbarActivity;

/**
 * A screen that shows one web page, the "com.torlanix.extra.url" extra, in ExtraUrlWebFragment.
 * The page's fragment can turn on the back button and the reload / open-in-browser menu items.
 */
public class WebViewContentActivity extends ToolbarActivity {
    /**
     * Both start false, so the reload and browser items stay hidden until the fragment turns them
     * on.
     */
    private boolean reloadVisible;
    private boolean browserVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_content_activity);
        Toolbar toolbar = findViewById(R.id.webview_content_toolbar);
        setSupportActionBar(toolbar);
        if (savedInstanceState == null) {
            // All intent extras pass through unchanged as the fragment arguments; with no extras
            // the fragment gets an empty bundle.
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            Fragment fragment = Fragment.instantiate(this, ExtraUrlWebFragment.class.getName(), args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.webview_content_frame, fragment)
                    .commit();
        }
    }

    public void showBackButton() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    public void setMenuItemsVisible(boolean reloadVisible, boolean browserVisible) {
        this.reloadVisible = reloadVisible;
        this.browserVisible = browserVisible;
        // Rebuilding the menu makes onCreateOptionsMenu apply the new flags.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.webview_content_menu, menu);
        menu.findItem(R.id.webview_content_reload).setVisible(reloadVisible);
        menu.findItem(R.id.webview_content_browser).setVisible(browserVisible);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.webview_content_frame);
        // Null when the frame holds no BaseWebFragment or its view has been destroyed; both items
        // then fall through to the superclass.
        WebView webView = fragment instanceof BaseWebFragment ? ((BaseWebFragment) fragment).getWebView() : null;
        if (id == R.id.webview_content_reload && webView != null) {
            webView.reload();
            return true;
        }
        if (id == R.id.webview_content_browser && webView != null && webView.getUrl() != null) {
            try {
                // Opens the page currently shown, which can differ from the starting url after
                // navigation; with no app to handle it the tap is still consumed.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webView.getUrl())));
            } catch (ActivityNotFoundException e) {
                // no browser on this device
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

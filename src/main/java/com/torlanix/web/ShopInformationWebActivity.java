/*
 * Hosts a plain BaseWebFragment under a toolbar titled with the shop information string and an up
 * button. The intent's html content extra becomes the fragment's EXTRA_HTML argument, so the
 * fragment renders that html rather than fetching a url.
 */
package com.torlanix.web;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.activity.ToolbarActivity;

/**
 * The shop's introduction (html, the "com.torlanix.product.productplus.webviewContent" extra) on a
 * screen of its own.
 */
public class ShopInformationWebActivity extends ToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_content_activity);
        Toolbar toolbar = findViewById(R.id.webview_content_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.shop_information);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Only on first creation: after a restore the fragment manager puts the old fragment back,
        // and adding another would stack two.
        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putString(BaseWebFragment.EXTRA_HTML,
                    getIntent().getStringExtra("com.torlanix.product.productplus.webviewContent"));
            Fragment fragment = Fragment.instantiate(this, BaseWebFragment.class.getName(), args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.webview_content_frame, fragment)
                    .commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up simply closes the screen rather than navigating to a parent activity.
        finish();
        return true;
    }
}

package com.torlanix.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torlanix.R;
import com.torlanix.web.BackPressHandler;

/**
 * A screen of one content fragment (createFragment) under the app's toolbar, with the bottom
 * navigation below. The toolbar's up button goes back unless a screen sets its own listener.
 */
public abstract class NyBaseContentFragmentActivity extends ToolbarActivity {

    /**
     * The fragment the screen shows; called once, when the screen is first created.
     */
    public abstract Fragment createFragment();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_fragment_holder);
        setSupportActionBar(findToolbar(R.id.activity_main_toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, createFragment())
                    .commitNow();
        }
    }

    /**
     * The content fragment takes the back press first when it is a BackPressHandler; the screen
     * goes back when it declines.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).consumeBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Told once the screen is set up (its content fragment made); the screen is set up by the time
     * its onCreate has called this class's.
     */
    public interface OnInitCallback {
        void onFinish(NyBaseContentFragmentActivity activity);
    }

    public final void setOnInitCallback(OnInitCallback callback) {
        callback.onFinish(this);
    }

    /**
     * Replaces what the toolbar's up button does.
     */
    public final void setNavigationClickListener(View.OnClickListener listener) {
        Toolbar toolbar = findToolbar(R.id.activity_main_toolbar);
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(listener);
        }
    }
}

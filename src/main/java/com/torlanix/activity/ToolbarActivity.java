/*
 * Activity base that keeps toolbar titles in a custom action-bar view: the toolbar's own title is
 * blanked, and titles and custom views are set through ActionBarHelper after switching the bar to
 * custom display.
 */
package com.torlanix.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.torlanix.R;
import com.torlanix.analytics.ScreenTracker;

public abstract class ToolbarActivity extends BaseActivity {

	com.torlanix.base.views.common.ActionBarHelper toolbarHelper = new com.torlanix.base.views.common.ActionBarHelper();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	@CallSuper
	public void setSupportActionBar(@Nullable Toolbar toolbar) {
		if (toolbar != null) {
			// A toolbar may carry no title or the app name, which is cleared; any other title,
			// such as one set in a layout, throws so callers use the custom-view setters.
			if (!TextUtils.isEmpty(toolbar.getTitle()) && !toolbar.getTitle().equals(getString(R.string.app_name))) {
				throw new IllegalStateException("Use setActionBarTitle() instead");
			} else {
				toolbar.setTitle("");
			}
		}
		super.setSupportActionBar(toolbar);
	}

	public final void setActionBarTitle2(@NonNull final String title) {
		// Requires setSupportActionBar to have run first, since the support action bar is used
		// without a null check.
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		com.torlanix.base.views.common.ActionBarHelper.setTitle(title, this);
	}

	/** The toolbar's back arrow: closes the screen. */
	public void trackBackButtonAndFinish() {
		finish();
	}

	public final void setActionBarTitleRes(@StringRes final int titleRes) {
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		com.torlanix.base.views.common.ActionBarHelper.setTitle(getString(titleRes), this);
	}

	/**
	 * 設定 Action Bar 顯示客製化的 View
	 *
	 * @param view - 客製化的 view
	 */
	public void setActionBarWithCustomView(View view) {
		getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		com.torlanix.base.views.common.ActionBarHelper.setCustomView(view, this);
	}

    @Override
    public void onStop() {
        super.onStop();
        // Each stop clears the shared ScreenTracker, whichever subclass stopped.
        ScreenTracker.getInstance().clear();
    }

	public static void logScreen(String screenName) {
		ScreenTracker.getInstance().logScreen(screenName);
	}
}

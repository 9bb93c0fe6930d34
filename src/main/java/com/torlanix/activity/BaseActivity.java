/*
 * Base activity that ties shared setup to the Android lifecycle: it wraps the base context for
 * currency handling, colours the status bar and toolbar overflow icon from theme settings, and
 * disposes stored Rx subscriptions on destroy. While the window has focus it listens for
 * connectivity changes and shows a bottom snackbar window when the device is offline; onPause
 * removes that snackbar and unregisters the receiver, so the receiver lives only between focus
 * gain and pause.
 */
package com.torlanix.activity;

import com.torlanix.R;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.torlanix.AppInitializer;
import com.torlanix.base.activity.NetworkReceiverHelper;
import com.torlanix.base.app.provider.ApplicationProvider;
import com.torlanix.base.manager.toolbar.ToolbarManager;
import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.base.utils.NetworkUtils;
import com.torlanix.base.utils.display.CmsColorHelper;
import com.torlanix.base.utils.display.DisplayUtils;
import com.torlanix.base.utils.display.ElevationLevel;
import com.torlanix.base.utils.display.StyleColors;
import com.torlanix.base.views.common.SnackbarHelper;

public class BaseActivity extends AppCompatActivity {
	private NetworkReceiverHelper connectivityHelper = new NetworkReceiverHelper();
	private SnackbarHelper snackbarHelper = new SnackbarHelper();
	/**
	 * Subclasses set this false to skip the connectivity receiver and snackbar.
	 */
	protected boolean receiverEnabled = true;
	private final CompositeDisposable disposables = new CompositeDisposable();

	/**
	 * Keeps a subscription until this activity is destroyed.
	 */
	public void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}

	public Toolbar findToolbar(int id) {
		return (Toolbar) findViewById(id);
	}

	@Override
	protected void onDestroy() {
		// Disposing before super means no stored subscription can deliver into a destroyed
		// activity.
		disposables.dispose();
		super.onDestroy();
	}

    @Override
    protected void attachBaseContext(Context newBase) {
        // Under Robolectric the context is attached unwrapped; on devices the currency utilities
        // are initialised with the application and the context is wrapped by them.
        if ("robolectric".equals(Build.FINGERPRINT)) {
            super.attachBaseContext(newBase);
        } else {
            CurrencyUtils.init(AppInitializer.application);
            super.attachBaseContext(CurrencyUtils.wrap(newBase));
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Window window = BaseActivity.this.getWindow();
		// The status bar colour takes effect only when the window draws system bar backgrounds.
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// The "GlobalNaviStatus" colour override, defaulting to bg_statusbar, is passed to the
		// darker main-theme colour helper along with its default.
		window.setStatusBarColor(
                CmsColorHelper.getInstance().getMainThemeColorDarker(
                        StyleColors.getColorOverride(
                                "GlobalNaviStatus",
                                ApplicationProvider.getInstance().getContext().getColor(R.color.bg_statusbar)),
                        R.color.default_main_theme_color_darken));
	}

	@Override
	public void setSupportActionBar(@Nullable Toolbar toolbar) {
		super.setSupportActionBar(toolbar);

		// toolbar must not be null: it is registered with ToolbarManager and its overflow icon is
		// read.
		ToolbarManager toolbarHelper = ToolbarManager.getInstance();
		toolbarHelper.setToolbar(toolbar);

		// color overflow button
		Drawable overflowDrawable = toolbar.getOverflowIcon();
		if (overflowDrawable != null) {
			// Wrapping and mutating gives this toolbar its own drawable state, so the tint does
			// not spread to other users of the same icon.
			overflowDrawable = DrawableCompat.wrap(overflowDrawable);
			DrawableCompat.setTint(overflowDrawable.mutate(), CmsColorHelper.getInstance().getSubThemeColor(StyleColors.getHeaderLinkFontColor(), R.color.default_sub_theme_color));
			toolbar.setOverflowIcon(overflowDrawable);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// apply the default elevation to the action bar
		ElevationLevel.setActionBarElevation(this, this.getDefaultLevel());
	}

	protected ElevationLevel getDefaultLevel() {
		return ElevationLevel.LevelOne;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs on every focus gain, so the receiver is re-registered each time unless
		// receiverEnabled is false.
		if(!hasFocus || !receiverEnabled){
			return;
		}

		NetworkReceiverHelper.Listener listener = new NetworkReceiverHelper.Listener() {

			@Override
			public void onNetworkChanged(Context context) {
				if (!NetworkUtils.isConnected(context)) {
					SnackbarHelper snackbar = snackbarHelper;
					WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
					// Any snackbar already shown is removed before a new one is inflated, so
					// repeated offline events replace it rather than stack windows.
					snackbar.dismiss(windowManager);
					snackbar.snackbarView = LayoutInflater.from(context)
							.inflate(R.layout.network_snackbar, null);
					snackbar.snackbarView.findViewById(R.id.network_snackbar_confirm)
							.setOnClickListener(new SnackbarHelper.DismissClickListener(snackbar, windowManager));
					WindowManager.LayoutParams params = new WindowManager.LayoutParams();
					// A 50dp panel at the bottom over the app window; not focusable, so touches
					// and keys outside it still reach the activity.
					params.height = DisplayUtils.dpToPx(50.0F, context.getResources().getDisplayMetrics());
					params.gravity = Gravity.BOTTOM;
					params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
					params.windowAnimations = R.style.NySnackBarAnimation;
					params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
							| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					windowManager.addView(snackbar.snackbarView, params);
				} else {
					BaseActivity.this.dismissSnackbar();
				}
			}
		};

		NetworkReceiverHelper connectivityHelper = this.connectivityHelper;
		// A receiver left from an earlier focus gain is unregistered first, since focus can return
		// several times without an onPause between.
		if (connectivityHelper.receiver != null) {
			this.unregisterReceiver(connectivityHelper.receiver);
		}
		connectivityHelper.receiver = new NetworkReceiverHelper.ConnectivityReceiver(connectivityHelper, listener, this);
		this.registerReceiver(connectivityHelper.receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	/**
	 * Looks up the window manager through the snackbar view's own context; does nothing when no
	 * snackbar was ever inflated.
	 */
	private void dismissSnackbar() {
		SnackbarHelper snackbarHelper = this.snackbarHelper;
		if (snackbarHelper.snackbarView !=null) {
			WindowManager windowManager = (WindowManager)snackbarHelper.snackbarView.getContext().getSystemService(Context.WINDOW_SERVICE);
			snackbarHelper.dismiss(windowManager);
		}
	}

	@Override
	public void onPause() {

		// BottomTransition is one-shot: an enabled flag gives a single slide-in-from-bottom
		// animation and is reset, otherwise no animation is played.
		if (BottomTransition.isEnabled()) {
			BottomTransition.setEnabled(false);
			this.overridePendingTransition(R.anim.enter_bottom, R.anim.none_anim);
		} else {
			this.overridePendingTransition(R.anim.none_anim, R.anim.none_anim);
		}

		super.onPause();

		this.dismissSnackbar();

		// Unregister BroadcastReceiver
		NetworkReceiverHelper connectivityHelper = this.connectivityHelper;
		if (connectivityHelper.receiver != null) {
			this.unregisterReceiver(connectivityHelper.receiver);
			// Clearing the field stops the next focus gain from unregistering it again, which
			// Android rejects with an exception.
			connectivityHelper.receiver = null;
		}

	}
}

/*
 * Builds a Play Store view intent for the app's own package and supplies three dialog click
 * listeners for a rating prompt. The listeners take a SharedPreferences editor. Rating or
 * declining sets dontShowAgain to true, and postponing resets launchCount to 0. Each listener
 * commits synchronously and leaves preferences alone when the editor is null.
 */
package com.torlanix.helper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

public final class MarketIntents {

	public static Intent createMarketIntent(Activity activity) {
		StringBuilder sb = new StringBuilder();
		sb.append("market://details?id=");
		sb.append(activity.getPackageName());

		Uri goMarketUri = Uri.parse(sb.toString());
		return new Intent(Intent.ACTION_VIEW, goMarketUri);
	}

	public static final class RateClickListener implements DialogInterface.OnClickListener {
		final FragmentActivity activity;
		final SharedPreferences.Editor editor;

		public RateClickListener(FragmentActivity activity, SharedPreferences.Editor editor) {
			this.activity = activity;
			this.editor = editor;
		}

		@Override
		public final void onClick(DialogInterface dialogInterface, int which) {
			// The store is opened even without an editor, and the flag is written only after
			// startActivity returns.
			this.activity.startActivity(MarketIntents.createMarketIntent(this.activity));
			if (editor != null) {
				editor.putBoolean("dontShowAgain", true);
				this.editor.commit();
			}
		}
	}

	public static final class LaterClickListener implements DialogInterface.OnClickListener {
		final SharedPreferences.Editor editor;

		public LaterClickListener(SharedPreferences.Editor editor) {
			this.editor = editor;
		}

		@Override
		public final void onClick(DialogInterface dialogInterface, int which) {
			if (editor != null) {
				// Only launchCount is touched here; dontShowAgain keeps whatever value it had.
				editor.putLong("launchCount", 0);
				this.editor.commit();
			}
		}
	}

	public static final class NoThanksClickListener implements DialogInterface.OnClickListener {
		final SharedPreferences.Editor editor;

		public NoThanksClickListener(SharedPreferences.Editor editor) {
			this.editor = editor;
		}

		@Override
		public final void onClick(DialogInterface dialogInterface, int which) {
			if (editor != null) {
				editor.putBoolean("dontShowAgain", true);
				this.editor.commit();
			}
		}
	}
}

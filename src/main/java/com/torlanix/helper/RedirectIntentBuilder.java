/*
 * Builds an Intent that restarts the task at WelcomePageActivity and carries the target Activity
 * class plus extra data, which getRedirectActivity reads back later. initIntent must run first,
 * because the other builder methods write into the Intent it creates.
 */
package com.torlanix.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torlanix.WelcomePageActivity;

public final class RedirectIntentBuilder {
	public static String redirectActivityKey = "com.torlanix.redirect.activity";
	public static String hasParentKey = "com.torlanix.redirect.hasparent";
	public Intent redirectIntent;

	public static Class<?> getRedirectActivity(Intent intent) {
		// The class is stored as a Serializable extra under redirectActivityKey and is cast back
		// here.
		return (Class<?>) intent.getExtras().get(redirectActivityKey);
	}

	/**
	 * 初始化 Intent
	 *
	 * @param activity activity
	 */
	public RedirectIntentBuilder initIntent(Context activity) {
		redirectIntent = new Intent(activity, WelcomePageActivity.class);
		// NEW_TASK combined with CLEAR_TASK finishes the existing task, so the welcome page
		// becomes its root.
		redirectIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		return this;
	}

	/**
	 * 設定重新導向的 Activity
	 *
	 * @param redirectActivity redirectActivity
	 */
	public RedirectIntentBuilder putRedirectActivity(Class<?> redirectActivity) {
		redirectIntent.putExtra(redirectActivityKey, redirectActivity);
		return this;
	}

	public RedirectIntentBuilder withExtras(Bundle extras) {
		redirectIntent.putExtras(extras);
		return this;
	}
}

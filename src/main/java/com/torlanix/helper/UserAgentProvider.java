package com.torlanix.helper;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.torlanix.base.config.AppConfig;

import java.util.Locale;

public final class UserAgentProvider {
	private static String userAgent;

	/**
	 * Builds the user agent string once and returns the cached value afterwards.
	 *
	 * @param context context
	 * @return String
	 */
	public static synchronized String getUserAgent(Context context) {
		// A null context is rejected even when a cached value exists.
		if(context == null){
			throw new NullPointerException("Context cannot be null");
		}
		if (userAgent == null) {
			StringBuilder sb = new StringBuilder();
			// OS version
			sb.append("Mozilla/5.0 (Linux; U; Android ").append(Build.VERSION.RELEASE);

			// Device Info
			sb.append("; ").append(Locale.getDefault().toString());
			// Model and build ID are left out when empty. The result looks like "Mozilla/5.0
			// (Linux; U; Android 10; en_US; <model> Build/<id>) <package>/<version>".
			String model = Build.MODEL;
			if (!TextUtils.isEmpty(model)) {
				sb.append("; ").append(model);
			}
			String id = Build.ID;
			if (!TextUtils.isEmpty(id)) {
				sb.append(" Build/").append(id);
			}

			// Package name and app version
			sb.append(") ").append(context.getPackageName()).append("/").append(AppConfig.INSTANCE.getAppVersion());

			userAgent = sb.toString();
		}

		return userAgent;
	}
}

package com.torlanix.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class MarketIntents {

	public static Intent createMarketIntent(Activity activity) {
		StringBuilder sb = new StringBuilder();
		sb.append("market://details?id=");
		sb.append(activity.getPackageName());

		Uri goMarketUri = Uri.parse(sb.toString());
		return new Intent(Intent.ACTION_VIEW, goMarketUri);
	}
}

/*
 * Turns push or deep-link input into app data. It tests whether a URL path is a referral path, and
 * it fills a NotifyMessage from a Bundle's o, c, r and cbd strings. The o value is checked against
 * TargetType names, and cbd is parsed as a JSON map of strings.
 */
package com.torlanix.helper;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.torlanix.data.ApiUrls;
import com.torlanix.data.type.NotifyType;
import com.torlanix.data.type.TargetType;
import com.torlanix.data.model.NotifyMessage;

import java.lang.reflect.Type;
import java.net.URI;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * {@link NotifyMessage} 的 util 方法
 */
public final class NotifyMessageParser {

	public static boolean isReferralUrl(String path, boolean urlFromDeepLink) {
		URI aUrl;
		try {
			aUrl = URI.create(path);
		} catch (IllegalArgumentException e) {
			// 錯誤格式的 aUrl，回傳 false。
			return false;
		}
		if (aUrl != null && aUrl.getPath() != null) {
			path = aUrl.getPath();
			// The path must be /ref/ in any letter case, then digits, then nothing, a slash, or a
			// slash with more non-space text. So /REF/12 and /ref/12/abc match, while /ref/abc and
			// /ref/12x do not.
			Pattern pattern = Pattern.compile("/[Rr][Ee][Ff]/\\d+(/|/\\S*|)");
			Matcher matcher = pattern.matcher(path);
			return matcher.matches();
		}

		return false;
	}

	public static boolean isRealUrl(String url){
		// Only the exact string "http:/" is rejected; any other value, null included, counts as
		// real.
		return ! "http:/".equals(url);
	}

	public static NotifyMessage parseNotifyMessage(Bundle bundle) {
		String targetCode = bundle.getString("o", "");
		String customField1 = bundle.getString("c", "");
		String traceFR = bundle.getString("r", "");
		String cbd = bundle.getString("cbd", "");
		NotifyMessage notifyMessage = new NotifyMessage();
		if (targetCode != null && !targetCode.isEmpty()) {
			targetCode = targetCode.toLowerCase();
			if (isTargetType(targetCode)) {
				notifyMessage.TargetTypeCode = targetCode;
				// The NotifyType is picked by TargetType ordinal, so both enums must list matching
				// entries in the same order.
				notifyMessage.TargetType = NotifyType.values()[TargetType.valueOf(targetCode).ordinal()].toString();
			}
		}
		notifyMessage.CustomField1 = customField1;
		notifyMessage.TraceFR = traceFR;
		Type type = new TypeToken<HashMap<String, String>>(){}.getType();
		// An empty cbd makes Gson return null, so Cbd is null when the bundle has no cbd entry.
		notifyMessage.Cbd = ApiUrls.gson.fromJson(cbd, type);
		return notifyMessage;
	}

	private static boolean isTargetType(String targetCode) {
		for (TargetType c : TargetType.values()) {
			// The exact constant name is compared against the already lowercased code, so this
			// succeeds only for TargetType constants declared in lowercase.
			if (c.name().equals(targetCode)) {
				return true;
			}
		}
		return false;
	}
}

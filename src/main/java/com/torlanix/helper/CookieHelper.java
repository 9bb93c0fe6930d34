/*
 * Writes the app's session values as cookies into the WebView CookieManager and also renders them
 * as a plain Cookie header string. setSessionCookies reads the two auth tokens from AuthStore and
 * the app version from AppConfig. setDomainCookies then writes each value to the app URL, the
 * website URL and, when one is configured, a custom domain. Each write through setAuthCookies also
 * rewrites the lang and currency cookies. buildCookieHeader emits the same names in one string
 * without touching CookieManager, and parseCookies reads stored cookies back into a map.
 */
package com.torlanix.helper;

import android.content.Context;
import android.webkit.CookieManager;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.repo.auth.AuthStore;
import com.torlanix.base.utils.date.DateUtils;
import com.torlanix.base.utils.CurrencyUtils;
import com.torlanix.data.ApiUrls;

import java.net.HttpCookie;
import java.util.HashMap;

public final class CookieHelper {
	public static void setAuthCookies(String domainUrl, String name, String value,
			String appDomain, String path, Context ctx) {
		CookieManager cookieManager = CookieManager.getInstance();
		// lang and currency are rewritten on every call, so setting three named cookies for one
		// URL writes lang and currency three times.
		cookieManager.setCookie(domainUrl, buildCookieString(name, value, appDomain, path));
		cookieManager.setCookie(domainUrl, buildCookieString("lang", CurrencyUtils.getLanguage(ctx),
				appDomain, path));
		cookieManager.setCookie(domainUrl, buildCookieString("currency", CurrencyUtils.getCurrencyCode(ctx),
				appDomain, path));
	}

	private static String buildCookieString(
			String name, String value, String appDomain, String path) {
		HttpCookie cookie = new HttpCookie(name, value);
		cookie.setVersion(0);
		cookie.setDomain(appDomain);
		cookie.setPath(path);
		return cookie.toString();
	}

	public static void clearAllCookies() {
		CookieManager.getInstance().removeAllCookie();
	}

	/**
	 * The string starts at '=', so a cookie name prefixed to it forms name=; expires=... with the
	 * date from DateUtils.getLastYearDate().
	 */
	public static String expiredCookieValue() {
		return "=; expires=" + DateUtils.getLastYearDate();
	}

	public static void setSessionCookies(Context context) {
		String nyAuth = AuthStore.getInstance(context).getUAuth();
		// A missing token is skipped rather than written as a null value, while appVer below is
		// written on every call.
		if (nyAuth != null) {
			setDomainCookies("uAUTH", nyAuth, context);
		}
		String shopAuth = AuthStore.getInstance(context).getAuth();
		if (shopAuth != null) {
			setDomainCookies("AUTH", shopAuth, context);
		}
		setDomainCookies("appVer", AppConfig.INSTANCE.getAppVersion(), context);
	}

	private static void setDomainCookies(String name, String value, Context ctx) {
		setAuthCookies(ApiUrls.getAppUrl(), name, value, AppConfig.INSTANCE.getAppDomain(), "/", ctx);
		setAuthCookies(ApiUrls.getWebsiteUrl(), name, value, AppConfig.INSTANCE.getWebDomain(), "/", ctx);
		// The custom domain serves as both the URL and the cookie domain, and it is skipped when
		// empty.
		if (!AppConfig.INSTANCE.getCustomDomain().isEmpty()) {
			setAuthCookies(AppConfig.INSTANCE.getCustomDomain(), name, value,
					AppConfig.INSTANCE.getCustomDomain(), "/", ctx);
		}
	}

	public static String buildCookieHeader(Context context) {
		StringBuilder cookieHeaderBuild = new StringBuilder();
		String nyAuth = AuthStore.getInstance(context).getUAuth();
		if (nyAuth != null) {
			appendCookie(cookieHeaderBuild, "uAUTH", nyAuth);
		}
		String shopAuth = AuthStore.getInstance(context).getAuth();
		if (shopAuth != null) {
			appendCookie(cookieHeaderBuild, "AUTH", shopAuth);
		}
		// The header carries lang and currency once each, has no spaces and ends with a trailing
		// ';', e.g. AUTH=t;appVer=v;lang=l;currency=c;
		appendCookie(cookieHeaderBuild, "appVer", AppConfig.INSTANCE.getAppVersion());
		appendCookie(cookieHeaderBuild, "lang", CurrencyUtils.getLanguage(context));
		appendCookie(cookieHeaderBuild, "currency", CurrencyUtils.getCurrencyCode(context));

		return cookieHeaderBuild.toString();
	}

	private static void appendCookie(StringBuilder cookieHeaderBuild, String name, String value) {
		cookieHeaderBuild.append(name);
		cookieHeaderBuild.append("=");
		cookieHeaderBuild.append(value);
		cookieHeaderBuild.append(";");
	}

	public static HashMap<String, String> parseCookies(String url) {
		String cookiesStr = CookieManager.getInstance().getCookie(url);
		HashMap<String, String> cookies = new HashMap<>();
		if (cookiesStr == null || cookiesStr.isEmpty()) {
			return cookies;
		}
		// Pairs are separated by "; ". A duplicate name keeps the last value seen, and an entry
		// without '=' maps to an empty string.
		String[] listCookieStrings = cookiesStr.split("; ");
		for (String keyValue : listCookieStrings) {
			// Split only at the first '=' so values containing '=' stay whole
			String[] keyValuePair = keyValue.split("=", 2);
			cookies.put(keyValuePair[0], keyValuePair.length > 1 ? keyValuePair[1] : "");
		}
		return cookies;
	}

	public static boolean hasAuthToken(Context ctx) {
		// Only the uAUTH token counts, so an AUTH token alone returns false.
		return AuthStore.getInstance(ctx).getUAuth() != null;
	}

}

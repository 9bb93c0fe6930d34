/*
 * Classifies URLs by prefix or substring. Own-domain links are matched by scheme plus the
 * configured web or app domain, external-app links by prefixes from AppConfig, and SMS links by
 * scheme.
 */
package com.torlanix.helper;

import com.torlanix.base.config.AppConfig;
import com.torlanix.base.config2.ExternalAppType;

public final class UrlChecker {

	public static boolean isOwnDomainUrl(String link) {
		return link.startsWith("http://" + AppConfig.INSTANCE.getWebDomain() + "/")
				|| link.startsWith("https://" + AppConfig.INSTANCE.getWebDomain() + "/")
				|| link.startsWith("http://" + AppConfig.INSTANCE.getAppDomain() + "/")
				|| link.startsWith("https://" + AppConfig.INSTANCE.getAppDomain() + "/");
	}

	/**
	 * 判斷子字串是否相同，不區分大小寫.
	 *
	 * @param args 去做比較的字串.
	 * @param part 子字串.
	 * @return boolean.
	 */
	public static boolean containsIgnoreCase(String args, String part) {
		// An empty part always matches.
		return args.toLowerCase().contains(part.toLowerCase());
	}

	public static boolean isLineUrl(String url) {
		return url.startsWith(AppConfig.INSTANCE.getExternalAppConfig(ExternalAppType.Line).prefix);
	}

	public static boolean isFbMessengerUrl(String url) {
		return url.startsWith(AppConfig.INSTANCE.getExternalAppConfig(ExternalAppType.FBMessenger).prefix);
	}

	public static boolean isJkoPayUrl(String url) {
		String jkoPayPrefix = AppConfig.INSTANCE.getExternalAppConfig(ExternalAppType.JKOPay).prefix;
		// Line and FBMessenger need their prefix at the start in exact case, whereas the JKOPay
		// and PXPay prefixes may appear anywhere in the URL in any case.
		return UrlChecker.containsIgnoreCase(url, jkoPayPrefix);
	}

	public static boolean isPxPayUrl(String url) {
		String pxPayPrefix = AppConfig.INSTANCE.getExternalAppConfig(ExternalAppType.PXPay).prefix;
		return UrlChecker.containsIgnoreCase(url, pxPayPrefix);
	}

	public static boolean isSmsUrl(String url) {
		// Both the sms: and smsto: schemes count, and the check is case-sensitive.
		return url.startsWith("sms:") || url.startsWith("smsto:");
	}
}

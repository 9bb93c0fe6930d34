/*
 * Builds an http referral URL of the form /ref/{config shop id}/{refCode}/{shopId}. It uses the
 * referral domain when that domain is enabled and non-empty, and the app domain otherwise.
 */
package com.torlanix.helper;

import com.torlanix.base.config.AppConfig;

public final class ReferralUrlBuilder {
	/**
	 * 輔助程式用來產生 reff url 邏輯
	 */
	public static String buildRefUrl(String refCode, int shopId) {
		if (AppConfig.INSTANCE.getReferralDomainConfig().isEnabled()
				&& ! AppConfig.INSTANCE.getReferralDomainConfig().getDomain().isEmpty()) {
			return String.format("http://" + AppConfig.INSTANCE.getReferralDomainConfig().getDomain()
					+ "/ref/" + AppConfig.INSTANCE.getShopId() + "/%s/%d",
					refCode, shopId);
		}

		return String.format("http://" + AppConfig.INSTANCE.getAppDomain()
						+ "/ref/" + AppConfig.INSTANCE.getShopId() + "/%s/%d",
				refCode, shopId);
	}
}

package com.torlanix.retrofit.apiservice;

/**
 * The e-coupon host (ApiConfig.ecouponServerHostName).
 */
public interface ECouponService {
}

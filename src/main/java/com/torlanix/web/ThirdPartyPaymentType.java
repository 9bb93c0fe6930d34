package com.torlanix.web;

/**
 * Payment services that send the member back to the app with a redirect page.
 */
public enum ThirdPartyPaymentType {
    JKOPay
}

package com.torlanix.module.coupon.ui.detail;

/**
 * The detail screen's module, shared by its view and presenter factories.
 */
public final class DetailModule {
}

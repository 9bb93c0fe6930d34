package com.torlanix.module.coupon.ui.use.online;

/**
 * Marks where the adapter's coupon selection happens; the selection state lives in the adapter.
 */
final class CouponSelectionHelper {
}

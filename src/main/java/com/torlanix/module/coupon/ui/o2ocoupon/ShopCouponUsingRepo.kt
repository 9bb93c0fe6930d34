package com.torlanix.module.coupon.ui.o2ocoupon

/**
 * The using page's data source; the presenter makes its calls through TorlaNixApiClient itself.
 */
class ShopCouponUsingRepo

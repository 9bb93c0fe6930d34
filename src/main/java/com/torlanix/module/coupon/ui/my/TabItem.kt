package com.torlanix.module.coupon.ui.my

import android.os.Bundle

/**
 * One tab of the my-coupons pager: the fragment class to show, its title and its arguments.
 */
class TabItem(val fragmentName: String, val title: String, val arguments: Bundle)

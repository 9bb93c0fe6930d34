/*
 * Holds two flags that say whether the coupon and announcement badges show.
 */
package com.torlanix.sidebar.models

interface TopAreaInterface {

    var isCouponBadgeShow: Boolean

    var isAnnounceBadgeShow: Boolean
}

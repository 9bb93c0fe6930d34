/*
 * Wraps a SalePage as a coupon product list item, with view type 2 by default.
 */
package com.torlanix.module.coupon.ui.product

import com.torlanix.data.shopcategory.SalePage2 as SalePage

class CouponProductProductWrapper(
    data: SalePage,
    override val itemData: SalePage = data,
    override val itemViewType: Int = 2
) : CouponProductWrapper<SalePage>

/*
 * Declares the coupon helper contract: checks on coupon code type strings, date-window and
 * remaining-quantity checks on PHP coupon items, and selection of one item from a list of PHP
 * coupon items or BFF check data, with a null result allowed.
 */
package com.torlanix.base.coupon.contract

import com.torlanix.data.model_bff.coupon.CouponCheckData
import com.torlanix.data.model.php.PhpCouponItem

interface ICouponHelper {

    fun isCodeTypeFamilyCoupon(type: String): Boolean

    fun isCodeTypeFamilyFamiport(type: String): Boolean

    fun isCodeTypeTorlaNix(type: String): Boolean

    fun isCodeTypeShop(type: String): Boolean

    fun isCodeTypeShopSingleCode(type: String): Boolean

    fun getCouponFD(items: ArrayList<PhpCouponItem>?): PhpCouponItem?

    fun isInCouponDate(startDateTime: Long, endDateTime: Long): Boolean

    fun isInCouponDate(item: PhpCouponItem): Boolean

    fun hasCouponLeft(item: PhpCouponItem): Boolean

    fun getCouponFDCouponCheckData(items: List<CouponCheckData>?): CouponCheckData?
}

/*
 * Classifies coupon items for feature code: gift and first-download kinds, limited or unlimited
 * type ids, remaining usage, the validity window and code-type tokens. Token matching,
 * register-time lookup and date-string parsing come from CouponHelperImp, whose companion
 * functions are called directly, while the single held instance handles item date checks. Each
 * date check here compares the window against the app register time from MigrationUtils rather
 * than the current clock, with both ends inclusive.
 */
package com.torlanix.module.coupon

import com.torlanix.base.coupon.contract.ICouponHelper
import com.torlanix.base.utils.StringUtils
import com.torlanix.data.model.php.PhpCouponItem
import com.torlanix.data.model_bff.coupon.CouponCheckData

/**
 * Coupon logic used in many relative feature, public static to allow user fetch this logic for any coupon feature.
 */
object CouponHelper : ICouponHelper {

    /**
     * Only used for the item-based isInCouponDate; every other delegation goes through the
     * companion functions.
     */
    private var couponHelperImp = CouponHelperImp()

    /**
     * Check if the coupon kind is one of the gift kinds
     */
    @JvmStatic
    fun isKindGift(item: PhpCouponItem): Boolean {
        // A null coupon yields false without normalizing any kind.
        if (item.coupon != null) {
            val kind = StringUtils.normalize(item.coupon.kind)
            return kind == "opencard" || kind == "birthday" || kind == "vip" || kind == "locationwizard"
        }
        return false
    }

    @JvmStatic
    fun isKindFirstDownload(kind: String): Boolean {
        return CouponHelperImp.isKindFirstDownload(kind)
    }

    /**
     * Check if the coupon is limit
     */
    @JvmStatic
    fun isTypeLimit(item: PhpCouponItem): Boolean {
        // type_id 0 counts as limited and 1 as unlimited, so any other id makes both isTypeLimit
        // and isTypeNotLimit false.
        return item.coupon.type_id == 0
    }

    /**
     * Check if the coupon is not limit
     */
    @JvmStatic
    fun isTypeNotLimit(item: PhpCouponItem): Boolean {
        return item.coupon.type_id == 1
    }

    /**
     * Check coupon remain usage
     */
    override fun hasCouponLeft(item: PhpCouponItem): Boolean {
        // Strict comparison: count_limit 5 with usage_limit 5 gives false, while 5 with 4 gives
        // true.
        return item.coupon.count_limit > item.coupon.usage_limit
    }

    override fun isInCouponDate(item: PhpCouponItem): Boolean {
        return couponHelperImp.isInCouponDate(item)
    }

    override fun isInCouponDate(startDateTime: Long, endDateTime: Long): Boolean {
        // now holds the app register time, not the clock; with start 100, end 200 and register
        // time 200 the result is true because both bounds are inclusive.
        val now = CouponHelperImp.getAppRegisterDate()
        return startDateTime <= now && endDateTime >= now
    }

    override fun getCouponFD(items: ArrayList<PhpCouponItem>?): PhpCouponItem? {
        if (items != null) {
            // Returns the first first-download item in list order, and a null list or one with no
            // match gives null.
            for (item in items) {
                val kind = item.coupon.kind
                if (CouponHelperImp.isKindFirstDownload(kind)) {
                    return item
                }
            }
        }
        return null
    }

    override fun getCouponFDCouponCheckData(list: List<CouponCheckData>?): CouponCheckData? {
        if (list != null) {
            for (checkData in list) {
                if (CouponHelperImp.isKindFirstDownload(checkData.kind)) {
                    return checkData
                }
            }
        }
        return null
    }

    override fun isCodeTypeFamilyCoupon(type: String): Boolean {
        return CouponHelperImp.isCodeTypeFamilyCoupon(type)
    }

    override fun isCodeTypeFamilyFamiport(type: String): Boolean {
        return CouponHelperImp.isCodeTypeFamilyFamiport(type)
    }

    override fun isCodeTypeTorlaNix(type: String): Boolean {
        return CouponHelperImp.isCodeTypeTorlaNix(type)
    }

    override fun isCodeTypeShop(type: String): Boolean {
        return CouponHelperImp.isCodeTypeShop(type)
    }

    override fun isCodeTypeShopSingleCode(type: String): Boolean {
        return CouponHelperImp.isCodeTypeShopSingleCode(type)
    }

    @JvmStatic
    fun isCodeTypeUnknown(type: String): Boolean {
        // True only when none of the five code-type tokens match, so "shop" gives false and an
        // unlisted value gives true.
        return (!CouponHelperImp.isCodeTypeTorlaNix(type) &&
                !CouponHelperImp.isCodeTypeShop(type) &&
                !CouponHelperImp.isCodeTypeFamilyFamiport(type) &&
                !CouponHelperImp.isCodeTypeFamilyCoupon(type) &&
                !CouponHelperImp.isCodeTypeShopSingleCode(type))
    }
}

/*
 * Supplies the shared coupon checks: normalized token comparisons for the first-download kind and
 * code types, the app register time read from MigrationUtils, and an item date-window check. That
 * check parses start_date and end_date with a pattern taken from app resources. Companion
 * functions need no instance; only isInCouponDate requires one.
 */
package com.torlanix.module.coupon

import com.torlanix.AppMigration as MigrationUtils
import com.torlanix.TorlaNixApp
import com.torlanix.base.utils.StringUtils
import com.torlanix.data.model.php.PhpCouponItem

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Coupon logic used in many relative feature, public static to allow user fetch this logic for any coupon feature.
 */
class CouponHelperImp {

    fun isInCouponDate(item: PhpCouponItem): Boolean {
        try {
            val appRegisterDate = getAppRegisterDate()
            var startTime: Long?
            var endTime: Long?
            startTime = SimpleDateFormat(getDateFormat(), Locale.getDefault()).parse(item.start_date)?.time
            endTime = SimpleDateFormat(getDateFormat(), Locale.getDefault()).parse(item.end_date)?.time
            // A null parse result or a ParseException both end in false, treating the coupon as
            // outside its window.
            if (startTime != null && endTime != null) {
                return startTime <= appRegisterDate && endTime >= appRegisterDate
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return false
    }

    companion object {

        @JvmStatic
        fun isKindFirstDownload(kind: String): Boolean {
            return StringUtils.normalize(kind) == "appfirstdownload"
        }

        /**
         * @return the app register time kept by MigrationUtils
         */
        @JvmStatic
        fun getAppRegisterDate(): Long {
            val migration: MigrationUtils = MigrationUtils.getInstance()
            return migration.getAppRegisterTime()
        }

        private fun getDateFormat(): String {
            // The pattern lives in a string resource, so changing it alters how every start_date
            // and end_date is parsed.
            return TorlaNixApp.getAppResource().getString(R.string.date_format_yyyy_mm_dd_hh_mm_ss)
        }

        @JvmStatic
        fun isCodeTypeTorlaNix(type: String): Boolean {
            return StringUtils.normalize(type) == "torlanix"
        }

        @JvmStatic
        fun isCodeTypeShop(type: String): Boolean {
            return StringUtils.normalize(type) == "shop"
        }

        @JvmStatic
        fun isCodeTypeFamilyCoupon(type: String): Boolean {
            return StringUtils.normalize(type) == "familycoupon"
        }

        @JvmStatic
        fun isCodeTypeFamilyFamiport(type: String): Boolean {
            return StringUtils.normalize(type) == "familyfamiport"
        }

        @JvmStatic
        fun isCodeTypeShopSingleCode(type: String): Boolean {
            return StringUtils.normalize(type) == "shopsinglecode"
        }
    }
}

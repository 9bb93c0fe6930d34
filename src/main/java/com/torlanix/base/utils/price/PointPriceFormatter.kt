/*
 * Formats point counts with digit grouping and joins them with a currency price, picking the form
 * by whether points or price is zero.
 */
package com.torlanix.base.utils.price

import java.math.BigDecimal
import java.text.DecimalFormat

object PointPriceFormatter {

    @JvmStatic
    fun formatPoints(point: Int): String {
        // For example, 1234567 becomes "1,234,567"; the separator depends on the default locale.
        return DecimalFormat("#,###").format(point)
    }

    @JvmStatic
    fun formatPointsWithPrice(point: Int, pointText: String, price: BigDecimal): String {
        return when {
            point == 0 -> PriceFormatHelper.format(price).withSymbol().toString()
            // compareTo ignores scale, so a price of 0.00 also counts as zero here.
            price.compareTo(BigDecimal.ZERO) == 0 -> String.format(pointText, formatPoints(point))
            else -> String.format(pointText, formatPoints(point)) + "+ " + PriceFormatHelper.format(price).withSymbol().toString()
        }
    }
}

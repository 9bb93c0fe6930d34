package com.torlanix.product.firstscreen.model

import com.torlanix.base.utils.date.DateRangeFormatter
import com.torlanix.data.model.gson.TorlanixDate

/**
 * pickup date for text view UI display
 * startDate, endDate both not null: date range from startDate to endDate
 * otherwise: prepareDays
 */
class BookingPickupDate(
    private val prepareDays: Int = 0,
    val startDate: TorlanixDate? = null,
    val endDate: TorlanixDate? = null) {

    /**
     * Both dates are needed for RANGE; if either is missing the type is EARLY and only prepareDays
     * is shown.
     */
    fun getType() = if (startDate == null || endDate == null) BookingPickupDataType.EARLY else BookingPickupDataType.RANGE

    fun getDateText() = when (getType()) {
        BookingPickupDataType.RANGE -> DateRangeFormatter.format(startDate!!.timeLong, endDate!!.timeLong).toString()
        // With the default prepareDays this shows "0".
        BookingPickupDataType.EARLY -> prepareDays.toString()
    }
}

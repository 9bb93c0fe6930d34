package com.torlanix.product.firstscreen.model

/**
 * How a pickup date shows: from a number of days of preparation on (EARLY), or between two dates
 * (RANGE).
 */
enum class BookingPickupDataType {
    EARLY,
    RANGE
}

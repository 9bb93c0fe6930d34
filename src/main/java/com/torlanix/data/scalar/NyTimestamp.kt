package com.torlanix.data.scalar

import java.math.BigDecimal

/**
 * Value of a TimeStamp scalar from a GraphQL response: epoch milliseconds.
 */
class NyTimestamp(
    val value: BigDecimal
)

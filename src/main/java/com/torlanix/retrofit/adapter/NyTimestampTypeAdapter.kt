/*
 * Converts the NyTimestamp scalar for Apollo: encoding sends it as a Long, and decoding expects
 * the raw value to be a BigDecimal.
 */
package com.torlanix.retrofit.adapter

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.torlanix.data.scalar.NyTimestamp
import java.math.BigDecimal

class NyTimestampTypeAdapter : CustomTypeAdapter<NyTimestamp> {
    override fun encode(value: NyTimestamp): CustomTypeValue<*> {
        return CustomTypeValue.fromRawValue(value.value.toLong())
    }

    override fun decode(value: CustomTypeValue<*>): NyTimestamp {
        // Any other raw type fails this cast with ClassCastException.
        return NyTimestamp(value.value as BigDecimal)
    }
}

package com.torlanix.retrofit.adapter

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.torlanix.data.scalar.NyBffJson

class NyBffJsonTypeAdapter : CustomTypeAdapter<NyBffJson> {
    override fun encode(value: NyBffJson): CustomTypeValue<*> {
        return CustomTypeValue.fromRawValue(value.raw)
    }

    /**
     * Wraps whatever value Apollo parsed, without checking its type; encode sends back the stored
     * raw form.
     */
    override fun decode(value: CustomTypeValue<*>): NyBffJson {
        return NyBffJson(
            value.value!!
        )
    }
}

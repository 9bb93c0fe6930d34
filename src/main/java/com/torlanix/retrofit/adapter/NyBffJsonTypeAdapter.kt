package com.torlanix.retrofit.adapter

import com.apollographql.apollo.api.CustomTypeAdapter
import com.apollographql.apollo.api.CustomTypeValue
import com.torlanix.data.scalar.NyBffJson

class NyBffJsonTypeAdapter : CustomTypeAdapter<NyBffJson> {
    override fun encode(value: NyBffJson): CustomTypeValue<*> {
        return CustomTypeValue.fromRawValue(value.raw)
    }

    /**
     * Keeps the value as JSON text, as the readers parse raw.toString() with Gson: an object or a
     * list is written back to JSON, a string (JSON sent as text) is kept as it is.
     */
    override fun decode(value: CustomTypeValue<*>): NyBffJson {
        val raw = value.value!!
        return NyBffJson(if (raw is Map<*, *> || raw is List<*>) NyBffJson.gson.toJson(raw) else raw)
    }
}

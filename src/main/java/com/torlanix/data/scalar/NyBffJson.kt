package com.torlanix.data.scalar

import com.google.gson.Gson

/*
 * Holds the raw value of a JSON scalar from a GraphQL response,
 * together with a shared [Gson] instance.
 */
class NyBffJson(
    val raw: Any
) {
    /**
     * One Gson instance is shared by every NyBffJson value.
     */
    companion object {
        val gson = Gson()
    }
}

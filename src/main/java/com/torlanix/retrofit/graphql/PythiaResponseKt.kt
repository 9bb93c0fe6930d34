/*
 * Maps each Apollo Response to a PythiaResponse; null errors are dropped, and missing errors
 * become an empty list.
 */
package com.torlanix.retrofit.graphql

import com.apollographql.apollo.api.Response
import io.reactivex.Flowable

fun <T> Flowable<Response<T>>.toPythiaResponse(): Flowable<PythiaResponse<T>> {
    return this.map {
        PythiaResponse(it.data(), it.errors()?.filterNotNull() ?: emptyList())
    }
}

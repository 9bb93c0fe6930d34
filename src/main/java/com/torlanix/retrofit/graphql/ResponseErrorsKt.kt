/*
 * Unwraps each PythiaResponse to its data, treating any error or null data as a failure.
 */
package com.torlanix.retrofit.graphql

import com.apollographql.apollo.api.Error
import io.reactivex.Flowable

fun <T> Flowable<PythiaResponse<T>>.onApolloError(onOtherError: ((List<Error>, T?) -> Unit)? = null): Flowable<T> {
    return this.map {
        if (it.errors.isNotEmpty() || it.data == null) {
            // Without a callback the stream errors with RuntimeException; with one, data that is
            // present is still emitted, and null data throws at the !! below.
            onOtherError?.invoke(it.errors, it.data) ?: throw RuntimeException()
        }
        it.data!!
    }
}

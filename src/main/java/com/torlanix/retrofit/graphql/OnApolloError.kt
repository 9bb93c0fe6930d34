package com.torlanix.retrofit.graphql

import com.apollographql.apollo.api.Error
import com.apollographql.apollo.api.Response
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import org.reactivestreams.Publisher

/**
 * transform Response<D> to its data, or to the result of onError
 * when the response has errors or no data.
 */
class OnApolloError<D> private constructor(val onError: (List<Error>) -> D) : FlowableTransformer<Response<D>, D> {

    /**
     * The default handler throws, so an error response or missing data ends the stream with
     * RuntimeException.
     */
    constructor() : this({ throw RuntimeException() })

    override fun apply(upstream: Flowable<Response<D>>): Publisher<D> {
        return upstream.map {
            // Errors take priority even when data is present, so partial data is never emitted.
            if (it.hasErrors() || it.data() == null) {
                onError(it.errors() ?: emptyList())
            } else {
                it.data()!!
            }
        }
    }
}

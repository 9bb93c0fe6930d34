package com.torlanix.retrofit.graphql

import com.apollographql.apollo.api.Error

/**
 * A GraphQL answer reduced to its data (null when the server sent none) and its errors.
 */
class PythiaResponse<T>(val data: T?, val errors: List<Error>)

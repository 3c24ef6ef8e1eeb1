/*
 * Holds a GraphQL error's optional code, status and nested response.
 */
package com.ixnoto.core.models

data class GraphQLErrorExtensions(
    val code: String? = null,
    val status: Int? = null,
    val response: GraphQLErrorResponse? = null
)

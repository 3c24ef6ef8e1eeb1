/*
 * Describes the HTTP response behind an error, and any of its fields may be null.
 */
package com.ixnoto.core.models

data class GraphQLErrorResponse(
    val url: String? = null,
    val status: Int? = null,
    val statusText: String? = null,
    val body: GraphQLErrorResponseBody? = null
)

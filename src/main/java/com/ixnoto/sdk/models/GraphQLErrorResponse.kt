/*
 * Nested response details of a GraphQL error extension, all fields nullable.
 */
package com.ixnoto.sdk.models

data class GraphQLErrorResponse(
		val url: String? = null,
		val status: Int? = null,
		val statusText: String? = null,
		val body: GraphQLErrorResponseBody? = null
)

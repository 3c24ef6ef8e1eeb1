/*
 * GraphQL error extension fields, each nullable and defaulting to null.
 */
package com.ixnoto.sdk.models

data class GraphQLErrorExtensions(
		val code: String? = null,
		val status: Int? = null,
		val response: GraphQLErrorResponse? = null
)

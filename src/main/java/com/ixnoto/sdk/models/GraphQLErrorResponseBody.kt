/*
 * Error body fields; Gson reads errorCode from the JSON key error_code.
 */
package com.ixnoto.sdk.models

import com.google.gson.annotations.SerializedName

data class GraphQLErrorResponseBody(
		val status: Int? = null,
		val error: String? = null,
		@SerializedName("error_code") val errorCode: String? = null
)

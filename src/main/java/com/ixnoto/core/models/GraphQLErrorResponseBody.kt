/*
 * Error body fields, where Gson reads the JSON key error_code into errorCode.
 */
package com.ixnoto.core.models

import com.google.gson.annotations.SerializedName

data class GraphQLErrorResponseBody(
    val status: Int? = null,
    val error: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null
)

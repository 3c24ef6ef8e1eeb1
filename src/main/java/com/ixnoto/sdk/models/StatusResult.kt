/*
 * Holds status, message and error strings, each defaulting to an empty string.
 */
package com.ixnoto.sdk.models

data class StatusResult(val status: String = "",
                        val message: String = "",
                        val error: String = "")

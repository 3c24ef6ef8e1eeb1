/*
 * Holds a status, message and error text, each defaulting to empty.
 */
package com.ixnoto.core.models

data class StatusResult(
    val status: String = "",
    val message: String = "",
    val error: String = ""
)

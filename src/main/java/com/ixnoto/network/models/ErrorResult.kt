/*
 * Holds an error's code, message text and integer status as one immutable value with generated
 * equality and copy.
 */
package com.ixnoto.network.models

data class ErrorResult(
    val errorCode: String,
    val error: String,
    val status: Int
)
